package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import test.update.TestTrigger;

// Each part's jobs, through the stand-in host as the launcher starts it.
public class PartsTest {
    private final Kernel kernel;

    public PartsTest() throws Exception {
        kernel = new Kernel(new File("."));
    }

    private Object issue(String... args) throws Exception {
        return Launcher.issue(kernel, args).representation;
    }

    @Test
    public void devNullAnswersAResponseWithNoRepresentation() throws Exception {
        Kernel.Response response = Launcher.issue(kernel, "active:devNull");
        assertTrue(response != null);
        assertNull(response.representation);
    }

    @Test
    public void triggerTellsValuesStartingWithCapitalT() {
        assertTrue(TestTrigger.trigger("Test"));
        assertFalse(TestTrigger.trigger("test"));
        assertFalse(TestTrigger.trigger(""));
    }
}
