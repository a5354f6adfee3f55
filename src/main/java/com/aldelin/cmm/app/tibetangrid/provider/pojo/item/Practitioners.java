/*
 * Carries one religious practitioner record. It extends MCountrymen with a health certificate
 * number, the temple place name and ID, shop IDs and names, an ids string and a practice mode,
 * each exposed through a getter and setter that store values unchecked.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;

/**
 * 信教从业人员
 */
public class Practitioners extends MCountrymen {
    private String healthCertNumber;//健康证编号

    private String templePlaceName;//宗教活动场所名称

    /**
     * ids, shopNames and shopIds are single Strings; nothing in this class splits them or keeps
     * the names and IDs aligned.
     */
    private String ids;
    private String shopNames;
    private String shopIds;
    //从业类型
    private String mode;

    //宗教活动场所ID
    private Long templePlaceId;

    public String getHealthCertNumber() {
        return healthCertNumber;
    }

    public void setHealthCertNumber(String healthCertNumber) {
        this.healthCertNumber = healthCertNumber;
    }

    public String getTemplePlaceName() {
        return templePlaceName;
    }

    public void setTemplePlaceName(String templePlaceName) {
        this.templePlaceName = templePlaceName;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    public String getShopNames() {
        return shopNames;
    }

    public void setShopNames(String shopNames) {
        this.shopNames = shopNames;
    }

    /**
     * The temple place ID and name are set separately, so one can change without the other.
     */
    public Long getTemplePlaceId() {
        return templePlaceId;
    }

    public void setTemplePlaceId(Long templePlaceId) {
        this.templePlaceId = templePlaceId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
