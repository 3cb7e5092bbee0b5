package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.h2.tools.RunScript;
import org.junit.Test;
import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.representation.ByteArrayRepresentation;
import org.netkernel.layer0.representation.IHDSNode;

import test.update.TestTrigger;

// Each part's jobs, through the stand-in host as the launcher starts it.
public class PartsTest {
    private final Kernel kernel;

    public PartsTest() throws Exception {
        // Parts are the subfolders of the working directory holding a module.xml, so the tests
        // depend on the folder they are run from.
        kernel = new Kernel(new File("."));
    }

    private Object issue(String... args) throws Exception {
        // Answers only the representation, so a request with no response would throw
        // NullPointerException here; tests that expect none call Launcher.issue directly.
        return Launcher.issue(kernel, args).representation;
    }

    private Object issueByValue(String identifier, Object... arguments) throws Exception {
        Kernel.Context context = kernel.context();
        INKFRequest request = context.createRequest(identifier);
        // Arguments alternate name and value, so ("operand", tree, "xpath", xpath) adds two. Where
        // an endpoint sources arg:NAME as a type the object already has, it gets the object
        // itself.
        for (int i = 0; i < arguments.length; i += 2) request.addArgumentByValue((String) arguments[i], arguments[i + 1]);
        // No representation class is set, so the representation comes back untransformed.
        return context.issueRequest(request);
    }

    @Test
    public void devNullAnswersAResponseWithNoRepresentation() throws Exception {
        // A response holding no representation differs from no response at all, which would be
        // null.
        Kernel.Response response = Launcher.issue(kernel, "active:devNull");
        assertTrue(response != null);
        assertNull(response.representation);
    }

    @Test
    public void triggerTellsValuesStartingWithCapitalT() {
        // The empty string answers false rather than throwing.
        assertTrue(TestTrigger.trigger("Test"));
        assertFalse(TestTrigger.trigger("test"));
        assertFalse(TestTrigger.trigger(""));
    }

    @Test
    public void hdsIndexTestsCountWhatTheTreesHold() throws Exception {
        // Entry id-1 is what test id should answer. assertEquals uses equals, so an Integer 4
        // would not match a Long 4, and test 6 must answer a String.
        List<Object> expected = List.of(4, 4, 1, 3, 6, "1_3_", 4);
        for (int id = 1; id <= 7; id++) {
            // "1" has no scheme and the kernel context has no CWU, so the argument's identifier
            // stays the bare text "1".
            assertEquals("test " + id, expected.get(id - 1), issue("active:hdsIndexTest", "test-id@" + id));
        }
        // Test 8, past the seven, answers no response at all.
        assertNull(Launcher.issue(kernel, "active:hdsIndexTest", "test-id@8"));
        // The failure to parse "x" reaches the caller as thrown, since dispatch catches nothing.
        assertThrows(NumberFormatException.class, () -> issue("active:hdsIndexTest", "test-id@x"));
    }

    @Test
    public void hdsSetChangesACopyThatHdsValueChecks() throws Exception {
        // Each source parses the cached bytes afresh, so no other request shares this tree.
        IHDSNode tree = kernel.context().source("res:/test/hds/index/testTree2.xml", IHDSNode.class);
        String xpath = "/things/thing[2]/type";
        Object copy = issueByValue("active:hdsSet", "operand", tree, "xpath", xpath, "value", "ok");
        // The tree passed by value still holds "bad", so hdsSet changed a copy.
        assertEquals("bad", tree.getFirstValue(xpath));
        assertEquals(true, issueByValue("active:hdsValue", "operand", copy, "xpath", xpath, "value", "ok"));
        assertEquals(false, issueByValue("active:hdsValue", "operand", copy, "xpath", xpath, "value", "bad"));
    }

    @Test
    public void pdsStressTest1RacesWritesAndReadsOnOneEntry() throws Exception {
        Kernel.Context context = kernel.context();
        INKFRequest request = context.createRequest("pds:/test/stress/r1");
        // SINK puts the primary argument's bytes under r1 in the in-memory PDS, so test 1 starts
        // with that entry already stored.
        request.setVerb(INKFRequest.SINK);
        request.addPrimaryArgument(new ByteArrayRepresentation(new byte[1]));
        context.issueRequest(request);
        assertEquals(false, issue("active:pdsStressTest", "test@1"));
    }

    @Test
    public void pdsStressTest2ReadsBackAndDeletesAHundredEntries() throws Exception {
        assertEquals(true, issue("active:pdsStressTest", "test@2"));
        // Test 4 answers no response at all.
        assertNull(Launcher.issue(kernel, "active:pdsStressTest", "test@4"));
    }

    @Test
    public void pdsStressTest3StoresAFileAtItsFullLength() throws Exception {
        assertEquals(true, issue("active:pdsStressTest", "test@3"));
    }

    @Test
    public void poolConfigurationPutsTheDatabaseUnderTheInstallPath() throws Exception {
        IHDSNode configuration = kernel.context().source("res:/test/pool/connection1.xml", IHDSNode.class);
        assertEquals("jdbc:h2:" + new File("target/install/temptestdb1/testdb").getAbsolutePath() + ";AUTO_SERVER=TRUE",
                configuration.getFirstValue("/config/rdbms/jdbcConnection"));
    }

    @Test
    public void poolIsMadeOnceForTenConcurrentQueries() throws Exception {
        IHDSNode configuration = kernel.context().source("res:/test/pool/connection1.xml", IHDSNode.class);
        // Creates the users table at that URL as sa with an empty password before any pool exists.
        // The final false makes a failing statement throw instead of being skipped.
        RunScript.execute((String) configuration.getFirstValue("/config/rdbms/jdbcConnection"), "sa", "",
                "test/src/main/resources/test/pool/users.sql", StandardCharsets.UTF_8, false);
        assertEquals("done", issue("active:poolInitialisation"));
        // SqlQuery keys its pools by the printed /config/rdbms subtree, so queries with one
        // configuration share one pool.
        assertEquals(1, ((SqlQuery) kernel.endpoints.get("active:sqlQuery")).pools.size());
        IHDSNode rows = (IHDSNode) issueByValue("active:sqlQuery", "configuration", configuration, "operand", "SELECT name FROM users ORDER BY user_id");
        // Rows count from 1, and H2 reports an unquoted column name in upper case, hence NAME.
        assertEquals("ada", rows.getFirstValue("row[1]/NAME"));
        assertEquals("alan", rows.getFirstValue("row[2]/NAME"));
    }

    @Test
    public void basicTestRendersTheTemplateAsPlainText() throws Exception {
        Kernel.Response response = Launcher.issue(kernel, "active:basicTest");
        assertEquals("6 parts: EXTSYS, GROOVY, PDS, TEST, BASIC, HDS\n", response.representation);
        assertEquals("text/plain", response.mimeType);
    }

    @Test
    public void extsysTest1ListsTheImportsWithTheVersionsOfLoadedModules() throws Exception {
        IHDSNode imports = (IHDSNode) issue("active:extsysTest", "test@res:/test/1");
        assertEquals(3, imports.getNodes("import").size());
        // Only an import whose module is loaded gets a version, so the second has none.
        assertEquals("1.0.0", imports.getFirstValue("import[1]/version"));
        assertNull(imports.getFirstValue("import[2]/version"));
        // No loaded module matches that URI at version 2, so ModuleDependencies throws.
        assertThrows(Exception.class, () -> issue("active:moduleDependencies", "module@urn:test:hds", "version@2"));
    }
}
