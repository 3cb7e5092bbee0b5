// Stand-in for the host kernel's base class of endpoints: the kernel hands each request to onRequest.
package org.netkernel.module.standard.endpoint;

import org.netkernel.layer0.nkf.*;

public class StandardAccessorImpl {
    private boolean threadSafe;

    protected void declareThreadSafe() { threadSafe = true; }
    public boolean isThreadSafe() { return threadSafe; }

    public void onRequest(INKFRequestContext context) throws Exception {
        int verb = context.getThisRequest().getVerb();
        // This stub passes only SOURCE on, to onSource; NetKernel's StandardAccessorImpl also
        // hands SINK, EXISTS, DELETE and NEW to onSink, onExists, onDelete and onNew.
        if (verb != INKFRequest.SOURCE) throw new Exception("Verb not supported: " + verb);
        onSource(context);
    }

    public void onSource(INKFRequestContext context) throws Exception {}
}
