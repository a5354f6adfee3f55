/*
 * Holds one relocation record for a person, the shape that getRelocateInfoById returns and that
 * queryRelocateInfoList pages through. It carries the person's id and type, the move-out date and
 * addresses, land and house descriptions, a house id, and nine integer area flags. Every field has
 * a plain getter and setter with no checks or conversion, so whatever the server or caller
 * supplies is stored unchanged.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * Fields inherited from BaseDomain sit alongside these, and the accessors below cover only the
 * fields declared in this class.
 */
public class RelocateInfo extends BaseDomain {
    /**
     * Boxed Long and Integer stay null when the value is absent, so callers must check before
     * unboxing; the int flags below default to 0 instead.
     */
    private Long populationId; //人员id
    private Integer populationType; //人员类型
    /**
     * Kept as text, with no date parsing or format check done here.
     */
    private String relocateOutDate;   //组织搬迁时间
    private String relocateOutAddress; //搬离地址
    private String landShapeAndArea; //土地坐落和面积
    private String houseStructureAndArea; //房屋结构和面积
    private String relocateInAddress; //安置地址（新居地）
    /**
     * Boxed like populationId, so it is null when unset.
     */
    private Long houseId; //房屋数据信息
    /**
     * The nine is* flags are ints rather than booleans, so any integer can be stored, and the
     * setters do not restrict them to a range.
     */
    private int isOldHomeStead;
    private int isBasiFarmLand;
    private int isWaterProtectArea;
    private int isScenicArea;
    private int isBuildPlanArea;
    private int isfFlyForest;
    private int isRiverRedLine;
    private int isTrafficRoadRedLine;
    private int isHazardArea;

    public Long getPopulationId() {
        return populationId;
    }

    public void setPopulationId(Long populationId) {
        this.populationId = populationId;
    }

    public Integer getPopulationType() {
        return populationType;
    }

    public void setPopulationType(Integer populationType) {
        this.populationType = populationType;
    }

    public String getRelocateOutDate() {
        return relocateOutDate;
    }

    public void setRelocateOutDate(String relocateOutDate) {
        this.relocateOutDate = relocateOutDate;
    }

    public String getRelocateOutAddress() {
        return relocateOutAddress;
    }

    public void setRelocateOutAddress(String relocateOutAddress) {
        this.relocateOutAddress = relocateOutAddress;
    }

    public String getLandShapeAndArea() {
        return landShapeAndArea;
    }

    public void setLandShapeAndArea(String landShapeAndArea) {
        this.landShapeAndArea = landShapeAndArea;
    }

    public String getHouseStructureAndArea() {
        return houseStructureAndArea;
    }

    public void setHouseStructureAndArea(String houseStructureAndArea) {
        this.houseStructureAndArea = houseStructureAndArea;
    }

    public String getRelocateInAddress() {
        return relocateInAddress;
    }

    public void setRelocateInAddress(String relocateInAddress) {
        this.relocateInAddress = relocateInAddress;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    /**
     * Getters return the raw int, so a caller cannot tell a flag set to 0 from one that was never
     * set.
     */
    public int getIsOldHomeStead() {
        return isOldHomeStead;
    }

    public void setIsOldHomeStead(int isOldHomeStead) {
        this.isOldHomeStead = isOldHomeStead;
    }

    public int getIsBasiFarmLand() {
        return isBasiFarmLand;
    }

    public void setIsBasiFarmLand(int isBasiFarmLand) {
        this.isBasiFarmLand = isBasiFarmLand;
    }

    public int getIsWaterProtectArea() {
        return isWaterProtectArea;
    }

    public void setIsWaterProtectArea(int isWaterProtectArea) {
        this.isWaterProtectArea = isWaterProtectArea;
    }

    public int getIsScenicArea() {
        return isScenicArea;
    }

    public void setIsScenicArea(int isScenicArea) {
        this.isScenicArea = isScenicArea;
    }

    public int getIsBuildPlanArea() {
        return isBuildPlanArea;
    }

    public void setIsBuildPlanArea(int isBuildPlanArea) {
        this.isBuildPlanArea = isBuildPlanArea;
    }

    /**
     * Accessor names mirror the field name exactly, isfFlyForest spelling included, so a mapping
     * keyed on either one sees the same name.
     */
    public int getIsfFlyForest() {
        return isfFlyForest;
    }

    public void setIsfFlyForest(int isfFlyForest) {
        this.isfFlyForest = isfFlyForest;
    }

    public int getIsRiverRedLine() {
        return isRiverRedLine;
    }

    public void setIsRiverRedLine(int isRiverRedLine) {
        this.isRiverRedLine = isRiverRedLine;
    }

    public int getIsTrafficRoadRedLine() {
        return isTrafficRoadRedLine;
    }

    public void setIsTrafficRoadRedLine(int isTrafficRoadRedLine) {
        this.isTrafficRoadRedLine = isTrafficRoadRedLine;
    }

    public int getIsHazardArea() {
        return isHazardArea;
    }

    public void setIsHazardArea(int isHazardArea) {
        this.isHazardArea = isHazardArea;
    }

}
