// Stand-in for the host kernel's ready-made HDS index specifications.
package org.netkernel.layer0.representation.impl;

import org.netkernel.layer0.representation.*;
import org.netkernel.layer0.util.HDSUtils;

public class HDSIndexSpecificationFactory {
    // Every node, keyed by its value.
    public static final IHDSIndexSpecification INDEX_ALL_BY_VALUE = new IHDSIndexSpecification() {
        public Object getKeyValue(IHDSNode node) { return node.getValue(); }
        public IHDSNodeList getNodesToIndex(IHDSNode node) { return HDSUtils.filteredInOrderTraversal(node, n -> true); }
    };
}
