package com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist;

import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the event-type tree: its id and its parent's id (a parent id that no node has makes
 * a root), the type it stands for, its level in the type tree, and whether it is checked or open.
 */
public class Node<T, B> implements Serializable {
    private T id;
    private B pId;
    private String name;
    private IssueTypeItem issueTypeItem;
    private boolean isChecked;
    private int itemLevel;
    private boolean isExpand;
    private int level;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node() {
    }

    public Node(T id, B pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public Node(T id, B pId, String name, IssueTypeItem issueTypeItem) {
        this(id, pId, name);
        this.issueTypeItem = issueTypeItem;
    }

    public Node(T id, B pId, String name, IssueTypeItem issueTypeItem, int itemLevel) {
        this(id, pId, name);
        this.issueTypeItem = issueTypeItem;
        this.itemLevel = itemLevel;
    }

    public Node(T id, B pId, String name, IssueTypeItem issueTypeItem, boolean isChecked, int itemLevel) {
        this(id, pId, name, issueTypeItem, itemLevel);
        this.isChecked = isChecked;
    }

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }

    public B getpId() {
        return pId;
    }

    public void setpId(B pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IssueTypeItem getIssueTypeItem() {
        return issueTypeItem;
    }

    public void setIssueTypeItem(IssueTypeItem issueTypeItem) {
        this.issueTypeItem = issueTypeItem;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Closing a node closes the rows under it too. */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            for (Node child : children) child.setExpand(false);
        }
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

    public boolean isRoot() {
        return parent == null;
    }

    /** Depth in the tree, 0 for a root. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Shown when every node above it is open. */
    public boolean isShown() {
        return parent == null || (parent.isExpand() && parent.isShown());
    }

    @Override
    public String toString() {
        return "Node{" + id + ", " + pId + ", " + name + "}";
    }
}
