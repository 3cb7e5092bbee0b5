// Stand-in for the host kernel's representation of a byte array.
package org.netkernel.layer0.representation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayRepresentation implements IReadableBinaryStreamRepresentation {
    private final byte[] bytes;

    public ByteArrayRepresentation(byte[] bytes) { this.bytes = bytes; }

    public int getContentLength() { return bytes.length; }
    public InputStream getInputStream() { return new ByteArrayInputStream(bytes); }
}
