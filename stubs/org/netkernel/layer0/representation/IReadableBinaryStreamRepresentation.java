// Stand-in for the host kernel's representation of bytes that can be read as a stream.
package org.netkernel.layer0.representation;

import java.io.IOException;
import java.io.InputStream;

public interface IReadableBinaryStreamRepresentation {
    int getContentLength();
    InputStream getInputStream() throws IOException;
}
