/*
 * Extends Shop with values used for listing and selecting shops: practitioner count, IDs and
 * names, cadre names, a visit date range, full address, a type, a selection flag, visit count and
 * sign state. A ShopVo can be built empty or from an existing Shop. When built from a Shop, the
 * inherited shop details are copied and the added fields start out null.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

public class ShopVo extends Shop {
    //从业人员人数
    private Long practitionersNum;
    //从业人员IDS
    private String practitionersIds;
    //从业人员名字
    private String practitionersNames;
    //ids
    private String ids;
    //干部名字
    private String cadreNames;

    //巡访最大时间
    private String updateDateMax;
    //巡访最小时间
    private String updateDateMin;
    //完整地址
    private String fullAddress;

    private String type;
    //选择商铺
    private Boolean selectShop;
    //巡访次数
    private Long visitCount;
    //签收状态
    private Long signState;

    /**
     * Leaves every field unset; values come only from later setter calls.
     */
    public ShopVo() {
    }

    /**
     * Copies thirteen values, organization through business type, from the given Shop through the
     * inherited setters; ShopVo's own fields stay null. Passing null throws NullPointerException
     * at the first getter call.
     */
    public ShopVo(Shop shop) {
        super.setOrganization(shop.getOrganization());
        super.setShopName(shop.getShopName());
        super.setShopNumber(shop.getShopNumber());
        super.setWorldCreditCode(shop.getWorldCreditCode());
        super.setLegalPersonName(shop.getLegalPersonName());
        super.setProvince(shop.getProvince());
        super.setCity(shop.getCity());
        super.setDistrict(shop.getDistrict());
        super.setAddress(shop.getAddress());
        super.setCadreId(shop.getCadreId());
        super.setImageUrl(shop.getImageUrl());
        super.setRemarks(shop.getRemarks());
        super.setBusinessType(shop.getBusinessType());
    }

    public String getUpdateDateMin() {
        return updateDateMin;
    }

    public void setUpdateDateMin(String updateDateMin) {
        this.updateDateMin = updateDateMin;
    }

    /**
     * The visit date bounds are Strings; nothing here checks that the minimum comes before the
     * maximum.
     */
    public String getUpdateDateMax() {
        return updateDateMax;
    }

    public void setUpdateDateMax(String updateDateMax) {
        this.updateDateMax = updateDateMax;
    }

    /**
     * The cadreName accessor pair reads and writes the field named cadreNames.
     */
    public String getCadreName() {
        return cadreNames;
    }

    public void setCadreName(String cadreName) {
        this.cadreNames = cadreName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * practitionersNum is set on its own and is not counted from practitionersIds.
     */
    public Long getPractitionersNum() {
        return practitionersNum;
    }

    public void setPractitionersNum(Long practitionersNum) {
        this.practitionersNum = practitionersNum;
    }

    public String getPractitionersIds() {
        return practitionersIds;
    }

    public void setPractitionersIds(String practitionersIds) {
        this.practitionersIds = practitionersIds;
    }

    public String getPractitionersNames() {
        return practitionersNames;
    }

    public void setPractitionersNames(String practitionersNames) {
        this.practitionersNames = practitionersNames;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getSelectShop() {
        return selectShop;
    }

    public void setSelectShop(Boolean selectShop) {
        this.selectShop = selectShop;
    }

    public Long getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Long visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * signState is a Long here, unlike the Integer field of that name in ShopVisitTask and
     * MonksAndPriestsInfo.
     */
    public Long getSignState() {
        return signState;
    }

    public void setSignState(Long signState) {
        this.signState = signState;
    }
}
