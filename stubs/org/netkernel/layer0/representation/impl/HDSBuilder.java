// Stand-in for the host kernel's HDS builder: builds a tree under an unnamed root, at a cursor.
package org.netkernel.layer0.representation.impl;

import org.netkernel.layer0.representation.IHDSNode;

public class HDSBuilder {
    private final HDSNode root = new HDSNode(null, null, null);
    private HDSNode cursor = root;

    public IHDSNode getRoot() { return root; }
    public void pushNode(String name) { cursor = new HDSNode(name, null, cursor); }
    public void addNode(String name, Object value) { new HDSNode(name, value, cursor); }
    public void setCursor(IHDSNode node) { cursor = (HDSNode) node; }
    public void setValue(Object value) { cursor.value = value; }

    public void importChildren(IHDSNode node) {
        for (HDSNode child : ((HDSNode) node).children) child.copyTo(cursor);
    }
}
