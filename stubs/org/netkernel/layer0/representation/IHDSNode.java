// Stand-in for the host kernel's HDS node: a named node of a tree, holding any value or none.
package org.netkernel.layer0.representation;

public interface IHDSNode {
    Object getValue();
    // Paths are names separated by '/', from the tree's root when they start with '/', else from
    // this node; a step may end in [n], counting from 1.
    IHDSNode getFirstNode(String path);
    IHDSNodeList getNodes(String path);
    Object getFirstValue(String path);
}
