/*
 * Holds one monk or nun record as a plain data carrier. It extends MCountrymen with monastery
 * links, religious name, level, the assigned temple place and cadre, a card type and number,
 * key-person and nine-category flags, and visit tracking figures. Every field is private and is
 * read or written only through its own getter and setter. These accessors have no checks, defaults
 * or derived values, so each field stays null until it is set.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

/**
 * 喇嘛
 */
public class MonksAndPriestsInfo extends MCountrymen {
    //所属僧寺编码(code)
    private String monkHouseCodes;
    //所属僧寺ID
    private String monkHouseIds;
    //法名
    private String dharmaName;
    //僧尼人数
    private String monksNumber;
    //喇嘛等级
    private PropertyDict monksLevel;
    //宗教活动场所ID
    private Long templePlaceId;
    //宗教活动场所名字
    private String templePlaceName;
    //干部ID
    private Long cadreId;
    //干部名字
    private String cadreName;
    //渗透卡类型
    private PropertyDict monkCardType;
    //渗透卡编号
    private String monkCardId;

    //级别疫情是否重点人员
    private Boolean keyPersonnel;
    //九类人员
    private Boolean ninePersonnel;
    //九类人员类型
    private PropertyDict ninePersonnelType;
    //最新巡访时间
    private String latestVisitDate;
    //应巡访数
    private Integer needVisitNum;
    //最新设置时间
    private String latestConfigureDate;

    private Integer signState;
    //巡访次数
    private Integer visitCount;

    /**
     * Held as one String although the name is plural; nothing here splits or validates it, so the
     * format of several codes is left to the code that fills it.
     */
    public String getMonkHouseCodes() {
        return monkHouseCodes;
    }

    public void setMonkHouseCodes(String monkHouseCodes) {
        this.monkHouseCodes = monkHouseCodes;
    }

    /**
     * The count is kept as a String, not a number, so callers must parse it before doing
     * arithmetic with it.
     */
    public String getMonksNumber() {
        return monksNumber;
    }

    public void setMonksNumber(String monksNumber) {
        this.monksNumber = monksNumber;
    }

    public String getDharmaName() {
        return dharmaName;
    }

    public void setDharmaName(String dharmaName) {
        this.dharmaName = dharmaName;
    }

    /**
     * Level, card type and nine-category type are PropertyDict values rather than plain strings or
     * enums.
     */
    public PropertyDict getMonksLevel() {
        return monksLevel;
    }

    public void setMonksLevel(PropertyDict monksLevel) {
        this.monksLevel = monksLevel;
    }

    /**
     * The temple place ID and name, like the cadre ID and name below, are set independently.
     * Setting one never updates the other, so they can disagree unless the caller sets both.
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

    public Long getCadreId() {
        return cadreId;
    }

    public void setCadreId(Long cadreId) {
        this.cadreId = cadreId;
    }

    public String getCadreName() {
        return cadreName;
    }

    public void setCadreName(String cadreName) {
        this.cadreName = cadreName;
    }

    public String getMonkHouseIds() {
        return monkHouseIds;
    }

    public void setMonkHouseIds(String monkHouseIds) {
        this.monkHouseIds = monkHouseIds;
    }

    public PropertyDict getMonkCardType() {
        return monkCardType;
    }

    public void setMonkCardType(PropertyDict monkCardType) {
        this.monkCardType = monkCardType;
    }

    public String getMonkCardId() {
        return monkCardId;
    }

    public void setMonkCardId(String monkCardId) {
        this.monkCardId = monkCardId;
    }

    /**
     * These flags are Boolean wrappers, so besides true and false a flag can be null when it was
     * never set. Unboxing a null flag into a boolean throws NullPointerException.
     */
    public Boolean getKeyPersonnel() {
        return keyPersonnel;
    }

    public void setKeyPersonnel(Boolean keyPersonnel) {
        this.keyPersonnel = keyPersonnel;
    }

    public Boolean getNinePersonnel() {
        return ninePersonnel;
    }

    public void setNinePersonnel(Boolean ninePersonnel) {
        this.ninePersonnel = ninePersonnel;
    }

    public PropertyDict getNinePersonnelType() {
        return ninePersonnelType;
    }

    public void setNinePersonnelType(PropertyDict ninePersonnelType) {
        this.ninePersonnelType = ninePersonnelType;
    }

    /**
     * The expected number of visits and the visit count are both Integer wrappers and may be null;
     * nothing here compares them.
     */
    public Integer getNeedVisitNum() {
        return needVisitNum;
    }

    public void setNeedVisitNum(Integer needVisitNum) {
        this.needVisitNum = needVisitNum;
    }

    /**
     * Dates are plain Strings with no parsing, so their format is whatever the setter received.
     */
    public String getLatestVisitDate() {
        return latestVisitDate;
    }

    public void setLatestVisitDate(String latestVisitDate) {
        this.latestVisitDate = latestVisitDate;
    }

    public String getLatestConfigureDate() {
        return latestConfigureDate;
    }

    public void setLatestConfigureDate(String latestConfigureDate) {
        this.latestConfigureDate = latestConfigureDate;
    }

    /**
     * signState is an Integer here, while ShopVo keeps a field of the same name as a Long.
     */
    public Integer getSignState() {
        return signState;
    }

    public void setSignState(Integer signState) {
        this.signState = signState;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

}
