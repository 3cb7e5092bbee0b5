/*
 * Sources an operand tree, an xpath and a value, and copies the tree's children into a new
 * HDSBuilder. It then overwrites the value of the first node the xpath matches and responds with
 * the builder's root, leaving the operand unchanged.
 */
package test.hds.serialisation;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.layer0.representation.impl.HDSBuilder;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

/**
 * Sets the value of the node at the given xpath in a copy of the operand
 *
 */
public class HDSSet extends StandardAccessorImpl
    {
    public void onSource(INKFRequestContext aContext) throws Exception
        {
        IHDSNode operand = aContext.source("arg:operand", IHDSNode.class);
        String xpath = aContext.source("arg:xpath", String.class);
        Object value = aContext.source("arg:value", Object.class);

        HDSBuilder b = new HDSBuilder();
        b.importChildren(operand);
        IHDSNode n = b.getRoot().getFirstNode(xpath);
        // The cursor must be moved first, since setValue writes at the cursor.
        b.setCursor(n);
        b.setValue(value);
        
        aContext.createResponseFrom(b.getRoot());

        }
    }
