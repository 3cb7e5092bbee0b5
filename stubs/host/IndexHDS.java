// Stand-in for the host's active:indexHDS service: the HDSIndex of its operand by its operator,
// or by INDEX_ALL_BY_VALUE where no operator is given.
package host;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.*;
import org.netkernel.layer0.representation.impl.*;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class IndexHDS extends StandardAccessorImpl {
    public IndexHDS() { declareThreadSafe(); }

    public void onSource(INKFRequestContext context) throws Exception {
        IHDSNode operand = context.source("arg:operand", IHDSNode.class);
        IHDSIndexSpecification operator = context.getThisRequest().argumentExists("operator")
                ? context.source("arg:operator", IHDSIndexSpecification.class) : HDSIndexSpecificationFactory.INDEX_ALL_BY_VALUE;
        context.createResponseFrom(new HDSIndex(operand, operator));
    }
}
