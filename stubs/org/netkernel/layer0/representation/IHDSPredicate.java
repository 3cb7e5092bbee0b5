// Stand-in for the host kernel's test of an HDS node.
package org.netkernel.layer0.representation;

public interface IHDSPredicate {
    boolean matches(IHDSNode node);
}
