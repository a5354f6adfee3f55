/*
 * Records one visit to a shop and its sign-off: which shop and organization, who visited and when,
 * whether anything abnormal was found and any remarks. It then holds who signed, when, with what
 * opinion, and the attached files. It extends BaseDomain and adds only getters and setters that
 * store values as given, so a task's visit part and sign part can be filled at different times.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

/**
 * 信教从业人员巡访签收
 */
public class ShopVisitTask extends BaseDomain {
    /**
     * 商铺id
     */
    private Long shopId;
    /**
     * 商铺组织机构
     */
    private Organization organization;
    /**
     * 巡访人员姓名
     */
    private String visitUser;
    /**
     * 巡访人员电话
     */
    private String visitUserPhone;
    /**
     * 巡访日期
     */
    private String visitDate;
    /**
     * 是否异常
     */
    private Integer hasException;
    /**
     * 异常描述
     */
    private String exceptionDesc;
    /**
     * 巡访备注
     */
    private String visitRemark;
    /**
     * 签收状态
     */
    private Integer signState;
    /**
     * 签收人员
     */
    private String signUser;
    /**
     * 签收日期
     */
    private String signDate;
    /**
     * 签收意见
     */
    private String signOpinion;
    //附件
    private List<IssueAttachFile> tibetanAreaAttachmentList;

    /**
     * shopId and organization are separate fields; setting one does not update the other.
     */
    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getVisitUser() {
        return visitUser;
    }

    public void setVisitUser(String visitUser) {
        this.visitUser = visitUser;
    }

    public String getVisitUserPhone() {
        return visitUserPhone;
    }

    public void setVisitUserPhone(String visitUserPhone) {
        this.visitUserPhone = visitUserPhone;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * The abnormal flag is an Integer rather than a Boolean, so its meaning depends on the values
     * callers store, and it may also be null.
     */
    public Integer getHasException() {
        return hasException;
    }

    public void setHasException(Integer hasException) {
        this.hasException = hasException;
    }

    /**
     * exceptionDesc is stored whether or not hasException is set; nothing here ties the two
     * together.
     */
    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    /**
     * Sign state is an Integer code with no range check.
     */
    public Integer getSignState() {
        return signState;
    }

    public void setSignState(Integer signState) {
        this.signState = signState;
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    /**
     * Visit and sign dates are Strings, stored and returned unchanged.
     */
    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignOpinion() {
        return signOpinion;
    }

    public void setSignOpinion(String signOpinion) {
        this.signOpinion = signOpinion;
    }

    public String getVisitRemark() {
        return visitRemark;
    }

    public void setVisitRemark(String visitRemark) {
        this.visitRemark = visitRemark;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through it changes
     * this task's attachments. The list is null until it is set.
     */
    public List<IssueAttachFile> getTibetanAreaAttachmentList() {
        return tibetanAreaAttachmentList;
    }

    public void setTibetanAreaAttachmentList(List<IssueAttachFile> tibetanAreaAttachmentList) {
        this.tibetanAreaAttachmentList = tibetanAreaAttachmentList;
    }
}
