/*
 * Lists the administrative levels used as grid number prefixes, each with a level id stepping by
 * ten from 0 to 60 and English and Chinese labels. toString yields the level id as text, so
 * DISTRICT prints as "30" rather than its constant name.
 */
package com.aldelin.cmm.lib.framework.entity;

/**
 * @ClassName: {@link GridSerialNumber}
 * @Description: (网格编号前缀)
 */
public enum GridSerialNumber {

    GRID(0, "GRID", "网格编号"),
    VILLAGE(10, "VILLAGE", "镇"),
    TOWN(20, "TOWN", "村"),
    DISTRICT(30, "DISTRICT", "区"),
    CITY(40, "CITY", "城市"),
    PROVINCE(50, "PROVINCE", "省份"),
    COUNTRY(60, "COUNTRY", "国家");

    private final int levelId;
    private final String enName;
    private final String cnName;

    GridSerialNumber(int levelId, String enName, String cnName) {
        this.levelId = levelId;
        this.enName = enName;
        this.cnName = cnName;
    }

    @Override
    public String toString() {
        return getLevelId() + "";
    }

    /**
     * @return the enName
     */
    public String getEnName() {
        return enName;
    }

    /**
     * @return the cnName
     */
    public String getCnName() {
        return cnName;
    }

    /**
     * Private, so outside code reaches the numeric level only through toString.
     */
    private int getLevelId() {
        return levelId;
    }
}
