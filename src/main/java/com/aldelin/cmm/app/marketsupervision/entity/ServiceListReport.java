/*
 * Summary of service-list activity for one organization, held as plain fields with getters and
 * setters and no logic of its own. For each of seven categories (policy publicity, food safety,
 * drug safety, business entities, pyramid selling, unlicensed business and other) it keeps a
 * count, a view count, a reply count and a sign rate. Overall totals and the organization name sit
 * alongside them. No method derives one field from another, so whatever fills the object must keep
 * the totals consistent.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

import java.io.Serializable;

/**
 * Package-private, so only classes in the entity package can name it. It implements Serializable,
 * and every field is a Long or a String, both serializable, so a populated instance can go through
 * Java serialization as it is.
 */
class ServiceListReport implements Serializable {

    /**
     * 列表ID
     */
    private Long id;

    /**
     * 政策宣传
     */
    private Long policyPropagandaSum;

    /**
     * 食品安全协管
     */
    private Long foodSaftySum;

    /**
     * 药品安全协管
     */
    private Long drugsSaftySum;

    /**
     * 经营主体协管
     */
    private Long businessManageSum;

    /**
     * 传销协管
     */
    private Long pyramidSalesManageSum;

    /**
     * 查处取缔无证无照经营协管
     */
    private Long unlicensedManageSum;

    /**
     * 其他情况
     */
    private Long otherSituationManageSum;

    /**
     * 归属组织
     */
    private String orgname;

    /**
     * Carries no category prefix, and nothing here sums it from the per-category fields; it is
     * null until set.
     */
    private Long signSum;

    /**
     * A whole-number Long, unlike the per-category sign rates, which are Strings. It cannot hold a
     * fraction, so a rate of 2 out of 3 has to be stored rounded or truncated, as 66 or 67, by
     * whatever sets it.
     */
    private Long signPercent;

    /**
     * Not computed from the seven category sums. With sums of 3, 5 and 0 in three categories and 0
     * in the rest, a consistent totalSum of 8 has to be set explicitly.
     */
    private Long totalSum;

    /**
     * 查看政策宣传
     */
    private Long policyPropagandaVisit;

    /**
     * 查看食品安全协管
     */
    private Long foodSaftyVisit;

    /**
     * 查看药品安全协管
     */
    private Long drugsSaftyVisit;

    /**
     * 查看经营主体协管
     */
    private Long businessManageVisit;

    /**
     * 查看传销协管
     */
    private Long pyramidSalesManageVisit;

    /**
     * 查看查处取缔无证无照经营协管
     */
    private Long unlicensedManageVisit;

    /**
     * 查看其他情况
     */
    private Long otherSituationManageVisit;

    /**
     * 反馈政策宣传
     */
    private Long policyPropagandaReply;

    /**
     * 反馈食品安全协管
     */
    private Long foodSaftyReply;

    /**
     * 反馈药品安全协管
     */
    private Long drugsSaftyReply;

    /**
     * 反馈经营主体协管
     */
    private Long businessManageReply;

    /**
     * 反馈传销协管
     */
    private Long pyramidSalesManageReply;

    /**
     * 反馈查处取缔无证无照经营协管
     */
    private Long unlicensedManageReply;

    /**
     * 反馈其他情况
     */
    private Long otherSituationManageReply;

    /**
     * 政策宣传签收率
     */
    private String policyPropagandaSignPercent;

    /**
     * 食品安全协管签收率
     */
    private String foodSaftySignPercent;

    /**
     * 药品安全协管签收率
     */
    private String drugsSaftySignPercent;

    /**
     * 经营主体协管签收率
     */
    private String businessManageSignPercent;

    /**
     * 传销协管签收率
     */
    private String pyramidSalesManageSignPercent;

    /**
     * 查处取缔无证无照经营协管签收率
     */
    private String unlicensedManageSignPercent;

    /**
     * 其他签收率
     */
    private String otherSituationManageSignPercent;

    /**
     * orgname is a String set from outside, and this class never formats or checks it.
     */
    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    /**
     * id is a boxed Long, null for a new instance, so unboxing it to long before it is set throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Each of the seven ...Sum accessors below reads or writes one category count. The setters
     * store the given Long reference without checks, so null is accepted and clears the count.
     */
    public Long getPolicyPropagandaSum() {
        return policyPropagandaSum;
    }

    public void setPolicyPropagandaSum(Long policyPropagandaSum) {
        this.policyPropagandaSum = policyPropagandaSum;
    }

    public Long getFoodSaftySum() {
        return foodSaftySum;
    }

    public void setFoodSaftySum(Long foodSaftySum) {
        this.foodSaftySum = foodSaftySum;
    }

    public Long getDrugsSaftySum() {
        return drugsSaftySum;
    }

    public void setDrugsSaftySum(Long drugsSaftySum) {
        this.drugsSaftySum = drugsSaftySum;
    }

    public Long getBusinessManageSum() {
        return businessManageSum;
    }

    public void setBusinessManageSum(Long businessManageSum) {
        this.businessManageSum = businessManageSum;
    }

    public Long getPyramidSalesManageSum() {
        return pyramidSalesManageSum;
    }

    public void setPyramidSalesManageSum(Long pyramidSalesManageSum) {
        this.pyramidSalesManageSum = pyramidSalesManageSum;
    }

    public Long getUnlicensedManageSum() {
        return unlicensedManageSum;
    }

    public void setUnlicensedManageSum(Long unlicensedManageSum) {
        this.unlicensedManageSum = unlicensedManageSum;
    }

    public Long getOtherSituationManageSum() {
        return otherSituationManageSum;
    }

    public void setOtherSituationManageSum(Long otherSituationManageSum) {
        this.otherSituationManageSum = otherSituationManageSum;
    }

    /**
     * The seven ...Visit accessors follow the same pattern for view counts, one per category, in
     * the same category order as the sums.
     */
    public Long getPolicyPropagandaVisit() {
        return policyPropagandaVisit;
    }

    public void setPolicyPropagandaVisit(Long policyPropagandaVisit) {
        this.policyPropagandaVisit = policyPropagandaVisit;
    }

    public Long getFoodSaftyVisit() {
        return foodSaftyVisit;
    }

    public void setFoodSaftyVisit(Long foodSaftyVisit) {
        this.foodSaftyVisit = foodSaftyVisit;
    }

    public Long getDrugsSaftyVisit() {
        return drugsSaftyVisit;
    }

    public void setDrugsSaftyVisit(Long drugsSaftyVisit) {
        this.drugsSaftyVisit = drugsSaftyVisit;
    }

    public Long getBusinessManageVisit() {
        return businessManageVisit;
    }

    public void setBusinessManageVisit(Long businessManageVisit) {
        this.businessManageVisit = businessManageVisit;
    }

    public Long getPyramidSalesManageVisit() {
        return pyramidSalesManageVisit;
    }

    public void setPyramidSalesManageVisit(Long pyramidSalesManageVisit) {
        this.pyramidSalesManageVisit = pyramidSalesManageVisit;
    }

    public Long getUnlicensedManageVisit() {
        return unlicensedManageVisit;
    }

    public void setUnlicensedManageVisit(Long unlicensedManageVisit) {
        this.unlicensedManageVisit = unlicensedManageVisit;
    }

    public Long getOtherSituationManageVisit() {
        return otherSituationManageVisit;
    }

    public void setOtherSituationManageVisit(Long otherSituationManageVisit) {
        this.otherSituationManageVisit = otherSituationManageVisit;
    }

    /**
     * The seven ...Reply accessors hold reply counts in the same category order. As with every
     * Long here, a null result must be checked before any arithmetic.
     */
    public Long getPolicyPropagandaReply() {
        return policyPropagandaReply;
    }

    public void setPolicyPropagandaReply(Long policyPropagandaReply) {
        this.policyPropagandaReply = policyPropagandaReply;
    }

    public Long getFoodSaftyReply() {
        return foodSaftyReply;
    }

    public void setFoodSaftyReply(Long foodSaftyReply) {
        this.foodSaftyReply = foodSaftyReply;
    }

    public Long getDrugsSaftyReply() {
        return drugsSaftyReply;
    }

    public void setDrugsSaftyReply(Long drugsSaftyReply) {
        this.drugsSaftyReply = drugsSaftyReply;
    }

    public Long getBusinessManageReply() {
        return businessManageReply;
    }

    public void setBusinessManageReply(Long businessManageReply) {
        this.businessManageReply = businessManageReply;
    }

    public Long getPyramidSalesManageReply() {
        return pyramidSalesManageReply;
    }

    public void setPyramidSalesManageReply(Long pyramidSalesManageReply) {
        this.pyramidSalesManageReply = pyramidSalesManageReply;
    }

    public Long getUnlicensedManageReply() {
        return unlicensedManageReply;
    }

    public void setUnlicensedManageReply(Long unlicensedManageReply) {
        this.unlicensedManageReply = unlicensedManageReply;
    }

    public Long getOtherSituationManageReply() {
        return otherSituationManageReply;
    }

    public void setOtherSituationManageReply(Long otherSituationManageReply) {
        this.otherSituationManageReply = otherSituationManageReply;
    }

    /**
     * The seven ...SignPercent accessors pass text through unchanged. No parsing happens here, so
     * callers that need a number must parse the String themselves and handle null or non-numeric
     * text.
     */
    public String getPolicyPropagandaSignPercent() {
        return policyPropagandaSignPercent;
    }

    public void setPolicyPropagandaSignPercent(String policyPropagandaSignPercent) {
        this.policyPropagandaSignPercent = policyPropagandaSignPercent;
    }

    public String getFoodSaftySignPercent() {
        return foodSaftySignPercent;
    }

    public void setFoodSaftySignPercent(String foodSaftySignPercent) {
        this.foodSaftySignPercent = foodSaftySignPercent;
    }

    public String getDrugsSaftySignPercent() {
        return drugsSaftySignPercent;
    }

    public void setDrugsSaftySignPercent(String drugsSaftySignPercent) {
        this.drugsSaftySignPercent = drugsSaftySignPercent;
    }

    public String getBusinessManageSignPercent() {
        return businessManageSignPercent;
    }

    public void setBusinessManageSignPercent(String businessManageSignPercent) {
        this.businessManageSignPercent = businessManageSignPercent;
    }

    public String getPyramidSalesManageSignPercent() {
        return pyramidSalesManageSignPercent;
    }

    public void setPyramidSalesManageSignPercent(String pyramidSalesManageSignPercent) {
        this.pyramidSalesManageSignPercent = pyramidSalesManageSignPercent;
    }

    public String getUnlicensedManageSignPercent() {
        return unlicensedManageSignPercent;
    }

    public void setUnlicensedManageSignPercent(String unlicensedManageSignPercent) {
        this.unlicensedManageSignPercent = unlicensedManageSignPercent;
    }

    public String getOtherSituationManageSignPercent() {
        return otherSituationManageSignPercent;
    }

    public void setOtherSituationManageSignPercent(String otherSituationManageSignPercent) {
        this.otherSituationManageSignPercent = otherSituationManageSignPercent;
    }

    /**
     * getTotalSum returns the stored value as it was set, not a recomputed total.
     */
    public Long getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(Long totalSum) {
        this.totalSum = totalSum;
    }

    /**
     * signSum follows the same rule: it is stored as given, never derived.
     */
    public Long getSignSum() {
        return signSum;
    }

    public void setSignSum(Long signSum) {
        this.signSum = signSum;
    }

    /**
     * getSignPercent returns the Long as it was set, and converting it to a String to match the
     * per-category rates is left to the caller.
     */
    public Long getSignPercent() {
        return signPercent;
    }

    public void setSignPercent(Long signPercent) {
        this.signPercent = signPercent;
    }
}
