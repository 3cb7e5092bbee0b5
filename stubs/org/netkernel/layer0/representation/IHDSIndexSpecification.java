// Stand-in for the host kernel's HDS index specification: which nodes to index, under which key.
package org.netkernel.layer0.representation;

public interface IHDSIndexSpecification {
    Object getKeyValue(IHDSNode nodeToIndex);
    IHDSNodeList getNodesToIndex(IHDSNode contextNode);
}
