package test.hds.serialisation;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

/**
 * Checks whether the value at the given xpath of the operand equals the given value
 *
 */
public class HDSValue extends StandardAccessorImpl
    {
    public void onSource(INKFRequestContext aContext) throws Exception
        {
        IHDSNode operand = aContext.source("arg:operand", IHDSNode.class);
        String xpath = aContext.source("arg:xpath", String.class);
        // Only the first value at the xpath is compared.
        Object value1 = operand.getFirstValue(xpath);
        Object value2 = aContext.source("arg:value", Object.class);
        
        // The given value's equals decides, so types must match: String "1" does not equal Integer
        // 1. A null value1 gives false.
        aContext.createResponseFrom(value2.equals(value1));
        }
    }
