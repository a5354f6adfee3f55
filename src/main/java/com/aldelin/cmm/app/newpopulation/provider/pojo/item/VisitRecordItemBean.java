package com.aldelin.cmm.app.newpopulation.provider.pojo.item;

/**
 * One row of a mental patient's visit list.
 */
public class VisitRecordItemBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String createDate;
    private int hasException;
    private int replyCount;
    private int statusPolice;
    private int statusJustice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getHasException() {
        return hasException;
    }

    public void setHasException(int hasException) {
        this.hasException = hasException;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getStatusPolice() {
        return statusPolice;
    }

    public void setStatusPolice(int statusPolice) {
        this.statusPolice = statusPolice;
    }

    public int getStatusJustice() {
        return statusJustice;
    }

    public void setStatusJustice(int statusJustice) {
        this.statusJustice = statusJustice;
    }
}
