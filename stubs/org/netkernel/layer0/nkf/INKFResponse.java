// Stand-in for the host kernel's response to a request.
package org.netkernel.layer0.nkf;

public interface INKFResponse {
    void setMimeType(String mimeType);
    void setExpiry(long expiry);
}
