// Stand-in for the host kernel's HDS index: nodes looked up by key.
package org.netkernel.layer0.representation;

public interface IHDSIndex {
    IHDSNodeList get(Object key);
}
