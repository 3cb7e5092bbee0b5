// Stand-in for the host's active:moduleDependencies service: the imports that a loaded part's
// descriptor declares, each with its version where that module is loaded.
package host;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.layer0.representation.impl.HDSBuilder;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class ModuleDependencies extends StandardAccessorImpl {
    public ModuleDependencies() { declareThreadSafe(); }

    public void onSource(INKFRequestContext context) throws Exception {
        Kernel kernel = context.getKernelContext().getKernel();
        String uri = context.getThisRequest().getArgumentValue("module"), version = context.getThisRequest().getArgumentValue("version");
        IHDSNode module = kernel.modules.stream().filter(m -> uri.equals(m.getFirstValue("uri")) && version.equals(m.getFirstValue("version")))
                .findFirst().orElseThrow(() -> new Exception("No module " + uri + " version " + version));
        HDSBuilder imports = new HDSBuilder();
        for (IHDSNode declared : module.getNodes("import")) {
            imports.setCursor(imports.getRoot());
            imports.pushNode("import");
            imports.addNode("uri", declared.getValue());
            kernel.modules.stream().filter(m -> declared.getValue().equals(m.getFirstValue("uri")))
                    .forEach(m -> imports.addNode("version", m.getFirstValue("version")));
        }
        context.createResponseFrom(imports.getRoot());
    }
}
