package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A visit record of a person under community correction, as its add form reads it.
 */
public class TermerRecord extends BaseDomain {
    private String name;
    private String idCard;
    private String phone;
    private String recordDate;
    private String address;
    private String helpPeople;
    private int hasException;
    private String exceptionSituationInfo;
    private String mark;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getAddress() {
        return address;
    }

    public String getHelpPeople() {
        return helpPeople;
    }

    public int getHasException() {
        return hasException;
    }

    public String getExceptionSituationInfo() {
        return exceptionSituationInfo;
    }

    public String getMark() {
        return mark;
    }
}
