// Stand-in for the host kernel's representation of a file's bytes.
package org.netkernel.layer1.representation;

import java.io.*;

import org.netkernel.layer0.representation.IReadableBinaryStreamRepresentation;

public class FileRepresentation implements IReadableBinaryStreamRepresentation {
    private final File file;

    public FileRepresentation(File file) { this.file = file; }

    public int getContentLength() { return (int) file.length(); }
    public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
}
