package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.util.List;

/**
 * One row of the differences list: a field's group title (type 0, id = the row number) or one of
 * its child rows (1 a value to pick, 2 free text, 3 a dictionary pick; pid = the group's id).
 */
public class FieldItem {
    private String key;
    private String label;
    private String title;
    private String sysName;
    private String pType;
    private int type;
    private int id;
    private int pid;
    private boolean expand;
    private boolean sele;
    private List<FieldItem> childs;

    /** A group title. */
    public FieldItem(String key, String label, String title, int id, List<FieldItem> childs) {
        this.key = key;
        this.label = label;
        this.title = title;
        this.id = id;
        this.childs = childs;
    }

    /** A value row of group {@code pid}. */
    public FieldItem(String key, int type, String title, String sysName, int pid) {
        this.key = key;
        this.type = type;
        this.title = title;
        this.sysName = sysName;
        this.pid = pid;
    }

    /** An entry row of group {@code pid}, holding the field's present value as its key. */
    public FieldItem(int type, int pid, String key) {
        this.type = type;
        this.pid = pid;
        this.key = key;
    }

    public FieldItem(int type, int pid) {
        this(type, pid, null);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isSele() {
        return sele;
    }

    public void setSele(boolean sele) {
        this.sele = sele;
    }

    public List<FieldItem> getChilds() {
        return childs;
    }

    public void setChilds(List<FieldItem> childs) {
        this.childs = childs;
    }
}
