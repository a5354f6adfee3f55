package com.aldelin.cmm.lib.framework.widget.orgselect;

import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the organisation tree: its organisation, its parent and (loaded) children, its depth,
 * whether it is open, and its open/closed icon (-1 for none).
 */
public class Node {
    private long id;
    private long pId;
    private String name;
    private int level;
    private boolean isExpand;
    private int icon = -1;
    private Node parent;
    private List<Node> children = new ArrayList<>();
    private Organization data;

    public Node(long id, long pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Closing a node closes its children too. */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) child.setExpand(false);
        }
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Organization getData() {
        return data;
    }

    public void setData(Organization data) {
        this.data = data;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** Shown when its parent is open. */
    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }

    /** Has no children: none loaded, and its organisation says it has none. */
    public boolean isLeaf() {
        return children.isEmpty() && (data == null || !data.isHasChild());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node && ((Node) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Node{" + id + ", " + name + "}";
    }
}
