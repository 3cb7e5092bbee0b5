// Stand-in for the host kernel's HDS index: each node that the specification lists, under its key.
package org.netkernel.layer0.representation.impl;

import java.util.HashMap;

import org.netkernel.layer0.representation.*;

public class HDSIndex implements IHDSIndex {
    private final HashMap<Object, HDSNodeList> index = new HashMap<>();

    public HDSIndex(IHDSNode contextNode, IHDSIndexSpecification specification) {
        for (IHDSNode node : specification.getNodesToIndex(contextNode)) {
            index.computeIfAbsent(specification.getKeyValue(node), key -> new HDSNodeList()).add(node);
        }
    }

    public IHDSNodeList get(Object key) { return index.getOrDefault(key, new HDSNodeList()); }
}
