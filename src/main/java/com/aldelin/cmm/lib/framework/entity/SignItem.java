/*
 * Represents one sign record for a user: the weekday in two forms, IP address, date and time as
 * separate strings, a reason, and a numeric sign type with a text description. It is Serializable
 * and keeps each value exactly as set, with no parsing of date or time.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class SignItem implements Serializable {

    /**
     * dayOfTheWeek and dayOfTheWeekEn are set independently; nothing derives either from the other
     * or from signDate.
     */
    private String dayOfTheWeek;
    private String dayOfTheWeekEn;
    private String ipAddress;
    private String signDate;
    private String signTime;
    private String signReason;
    /**
     * A primitive int that reads 0 until set. signTypeDesc is not derived from it, so the two can
     * disagree.
     */
    private int signType;
    private String signTypeDesc;
    /**
     * A primitive long here, 0 when unset, whereas SignParam holds userId as a String.
     */
    private long userId;

    public String getDayOfTheWeek() {
        return dayOfTheWeek;
    }

    public void setDayOfTheWeek(String dayOfTheWeek) {
        this.dayOfTheWeek = dayOfTheWeek;
    }

    public String getDayOfTheWeekEn() {
        return dayOfTheWeekEn;
    }

    public void setDayOfTheWeekEn(String dayOfTheWeekEn) {
        this.dayOfTheWeekEn = dayOfTheWeekEn;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignReason() {
        return signReason;
    }

    public void setSignReason(String signReason) {
        this.signReason = signReason;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignTypeDesc() {
        return signTypeDesc;
    }

    public void setSignTypeDesc(String signTypeDesc) {
        this.signTypeDesc = signTypeDesc;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
