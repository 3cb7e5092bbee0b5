// Stand-in for the host kernel's HDS node, and the reading of XML into a tree of them.
package org.netkernel.layer0.representation.impl;

import java.io.ByteArrayInputStream;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.netkernel.layer0.representation.*;
import org.w3c.dom.*;

public class HDSNode implements IHDSNode {
    public final String name;
    public Object value;
    public final HDSNode parent;
    public final List<HDSNode> children = new ArrayList<>();

    public HDSNode(String name, Object value, HDSNode parent) {
        this.name = name;
        this.value = value;
        this.parent = parent;
        if (parent != null) parent.children.add(this);
    }

    // The document element becomes the child of an unnamed root; an element with no child
    // elements holds its trimmed text, where there is any, as its value.
    public static HDSNode parse(byte[] xml) throws Exception {
        HDSNode root = new HDSNode(null, null, null);
        root.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement());
        return root;
    }

    private void add(Node element) {
        HDSNode node = new HDSNode(element.getNodeName(), null, this);
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) node.add(child);
        }
        String text = element.getTextContent().trim();
        if (node.children.isEmpty() && !text.isEmpty()) node.value = text;
    }

    void copyTo(HDSNode newParent) {
        HDSNode copy = new HDSNode(name, value, newParent);
        for (HDSNode child : children) child.copyTo(copy);
    }

    public Object getValue() { return value; }

    public IHDSNode getFirstNode(String path) {
        HDSNodeList nodes = getNodes(path);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    public Object getFirstValue(String path) {
        IHDSNode node = getFirstNode(path);
        return node == null ? null : node.getValue();
    }

    public HDSNodeList getNodes(String path) {
        HDSNodeList found = new HDSNodeList();
        HDSNode start = this;
        while (path.startsWith("/") && start.parent != null) start = start.parent;
        found.add(start);
        for (String step : path.split("/")) {
            if (step.isEmpty()) continue;
            String[] parts = step.split("[\\[\\]]");
            int position = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            HDSNodeList next = new HDSNodeList();
            for (IHDSNode node : found) {
                List<HDSNode> named = ((HDSNode) node).children.stream().filter(c -> parts[0].equals(c.name)).toList();
                if (position == 0) next.addAll(named);
                else if (position <= named.size()) next.add(named.get(position - 1));
            }
            found = next;
        }
        return found;
    }

    // The tree below this node, a line a node: its name, and ": value" where it holds one.
    public String toString() {
        String text = name == null ? "" : name + (value == null ? "" : ": " + value) + "\n";
        for (HDSNode child : children) text += child.toString().indent(name == null ? 0 : 2);
        return text;
    }
}
