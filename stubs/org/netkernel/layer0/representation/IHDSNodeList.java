// Stand-in for the host kernel's list of HDS nodes.
package org.netkernel.layer0.representation;

public interface IHDSNodeList extends Iterable<IHDSNode> {
    int size();
}
