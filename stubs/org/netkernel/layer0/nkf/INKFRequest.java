// Stand-in for the host kernel's request: an identifier, a verb and arguments.
package org.netkernel.layer0.nkf;

public interface INKFRequest {
    int SOURCE = 1, SINK = 2, EXISTS = 4, DELETE = 8;

    String getIdentifier();
    int getVerb();
    void setVerb(int verb);
    void setRepresentationClass(Class<?> representationClass);
    String getArgumentValue(String name);
    boolean argumentExists(String name);
    void addArgument(String name, String identifier);
    void addArgumentByValue(String name, Object value);
    void addPrimaryArgument(Object value);
}
