// Stand-in for the host kernel's HDS traversal util.
package org.netkernel.layer0.util;

import org.netkernel.layer0.representation.*;
import org.netkernel.layer0.representation.impl.*;

public class HDSUtils {
    // The node and its descendants, in document order, that the filter matches.
    public static IHDSNodeList filteredInOrderTraversal(IHDSNode node, IHDSPredicate filter) {
        HDSNodeList nodes = new HDSNodeList();
        if (filter.matches(node)) nodes.add(node);
        for (HDSNode child : ((HDSNode) node).children) nodes.addAll((HDSNodeList) filteredInOrderTraversal(child, filter));
        return nodes;
    }
}
