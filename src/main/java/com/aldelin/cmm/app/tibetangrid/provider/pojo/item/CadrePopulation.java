/*
 * Data bean that extends MPeople with a temple place and a department, each held as an id plus a
 * name. It also adds a position name, three counts and three id/label string pairs for monks,
 * empty areas and shops. It has no logic beyond one getter and one setter per field.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.MPeople;

public class CadrePopulation extends MPeople {

    /**
     * Id and name are stored in separate fields, and no setter keeps one in step with the other.
     */
    private Long templePlaceId;
    private String templePlaceName;
    private Long departmentId;
    private String departmentName;

    private String positionName;
    /**
     * Counts are boxed Integer, so an unset count reads as null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer monkNum;
    private Integer emptyAreaNum;
    private Integer shopNum;

    /**
     * These strings are plain values. Nothing here ties monkNum to the entries in monkIds, or ties
     * an ids string to its matching names or codes string.
     */
    private String monkIds;
    private String monkNames;
    private String emptyAreaIds;
    private String emptyAreaCodes;
    private String shopIds;
    private String shopNames;

    /**
     * Ids are boxed Long. Compare them with equals, because == on Long compares references outside
     * the small cached range.
     */
    public Long getTemplePlaceId() {
        return templePlaceId;
    }

    public void setTemplePlaceId(Long templePlaceId) {
        this.templePlaceId = templePlaceId;
    }

    public String getTemplePlaceName() {
        return templePlaceName;
    }

    public void setTemplePlaceName(String templePlaceName) {
        this.templePlaceName = templePlaceName;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public Integer getMonkNum() {
        return monkNum;
    }

    public void setMonkNum(Integer monkNum) {
        this.monkNum = monkNum;
    }

    public Integer getEmptyAreaNum() {
        return emptyAreaNum;
    }

    public void setEmptyAreaNum(Integer emptyAreaNum) {
        this.emptyAreaNum = emptyAreaNum;
    }

    public Integer getShopNum() {
        return shopNum;
    }

    public void setShopNum(Integer shopNum) {
        this.shopNum = shopNum;
    }

    public String getMonkIds() {
        return monkIds;
    }

    public void setMonkIds(String monkIds) {
        this.monkIds = monkIds;
    }

    public String getMonkNames() {
        return monkNames;
    }

    public void setMonkNames(String monkNames) {
        this.monkNames = monkNames;
    }

    public String getEmptyAreaIds() {
        return emptyAreaIds;
    }

    public void setEmptyAreaIds(String emptyAreaIds) {
        this.emptyAreaIds = emptyAreaIds;
    }

    public String getEmptyAreaCodes() {
        return emptyAreaCodes;
    }

    public void setEmptyAreaCodes(String emptyAreaCodes) {
        this.emptyAreaCodes = emptyAreaCodes;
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
}
