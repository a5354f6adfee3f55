/*
 * Holds the query parameters of a paged, sortable grid search over events: paging and sort
 * settings plus filters by department, deal result, creation status and date span. Every field is
 * a nullable wrapper or string with no default, so an unset filter stays null and the reader of
 * this object decides how to treat it.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

public class GridSearchParam {
    //当前页
    private String page;
    //每页显示条数
    private String rows;
    //排序字段
    private String sidx;
    //排序顺序 “asc”升序「 “desc”降序
    private String sord;
    //事件所属部门
    private String targetOrgId;
    //处理结果
    private Integer collectDealStatus;
    //事件创建状态
    private Integer collectIssueStatus;
    //起止日期
    private String createDate;

    public String getPage() {
        return page;
    }

    public String getRows() {
        return rows;
    }

    public String getSidx() {
        return sidx;
    }

    public String getSord() {
        return sord;
    }

    public String getTargetOrgId() {
        return targetOrgId;
    }

    public Integer getCollectDealStatus() {
        return collectDealStatus;
    }

    public Integer getCollectIssueStatus() {
        return collectIssueStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public void setSord(String sord) {
        this.sord = sord;
    }

    public void setTargetOrgId(String targetOrgId) {
        this.targetOrgId = targetOrgId;
    }

    public void setCollectDealStatus(Integer collectDealStatus) {
        this.collectDealStatus = collectDealStatus;
    }

    public void setCollectIssueStatus(Integer collectIssueStatus) {
        this.collectIssueStatus = collectIssueStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
