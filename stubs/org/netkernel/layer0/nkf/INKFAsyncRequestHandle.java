// Stand-in for the host kernel's handle on a request that runs on a thread of its own.
package org.netkernel.layer0.nkf;

public interface INKFAsyncRequestHandle {
    // Waits for the request, then gives its result or throws its error.
    Object join() throws Exception;
}
