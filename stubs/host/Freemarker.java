// Stand-in for the host's active:freemarker service: renders its operator, a template's text, with FreeMarker.
package host;

import java.io.StringWriter;
import java.util.Map;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

import freemarker.template.*;

public class Freemarker extends StandardAccessorImpl {
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

    public Freemarker() { declareThreadSafe(); }

    public void onSource(INKFRequestContext context) throws Exception {
        StringWriter output = new StringWriter();
        new Template(context.getThisRequest().getArgumentValue("operator"), context.source("arg:operator", String.class),
                configuration).process(Map.of(), output);
        context.createResponseFrom(output.toString());
    }
}
