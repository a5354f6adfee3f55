package com.aldelin.cmm.lib.framework.entity;

/**
 * One option of a data dictionary (a "domain"): its id, the text shown, its internal code and,
 * in an incremental download, the operation to apply (1 add, 2 update, 3 delete).
 */
public class PropertyDict extends BaseDomain {
    private String displayName;
    private Integer internalId;
    private Integer displaySeq;
    private int operate;

    public PropertyDict() {
    }

    public PropertyDict(String displayName, Long id) {
        setId(id);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getInternalId() {
        return internalId;
    }

    public void setInternalId(Integer internalId) {
        this.internalId = internalId;
    }

    public Integer getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(Integer displaySeq) {
        this.displaySeq = displaySeq;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PropertyDict)) return false;
        PropertyDict other = (PropertyDict) o;
        return getId() != null && getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
