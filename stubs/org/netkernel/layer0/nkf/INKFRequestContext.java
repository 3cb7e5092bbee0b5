// Stand-in for the host kernel's request context: what an endpoint is handed for one request.
package org.netkernel.layer0.nkf;

import host.Kernel;

public interface INKFRequestContext {
    INKFRequest getThisRequest();
    void setCWU(String cwu);
    Kernel.Context getKernelContext();
    INKFRequest createRequest(String identifier);
    <T> T source(String identifier, Class<T> representationClass) throws Exception;
    Object source(String identifier) throws Exception;
    boolean exists(String identifier) throws Exception;
    void delete(String identifier) throws Exception;
    Object issueRequest(INKFRequest request) throws Exception;
    INKFResponse issueRequestForResponse(INKFRequest request) throws Exception;
    INKFAsyncRequestHandle issueAsyncRequest(INKFRequest request);
    INKFResponse createResponseFrom(Object representation);
}
