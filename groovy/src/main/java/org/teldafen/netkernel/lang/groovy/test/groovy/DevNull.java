package org.teldafen.netkernel.lang.groovy.test.groovy;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

/**
 * Test accessor for returning null.
 *
 */
public class DevNull extends StandardAccessorImpl {

    public DevNull() {
        super();
    }

    /**
     * Every SOURCE request gets a response built from a null value, whatever the request holds.
     */
    public void onSource(INKFRequestContext aContext) throws Exception {
        Object result = null;

        // create a response based on the state of the result variable ...
        aContext.createResponseFrom(result);
    }

}
