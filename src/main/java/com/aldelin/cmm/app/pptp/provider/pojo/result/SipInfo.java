/*
 * Holds name, number, position, time, ability, privilege, status, ids, license and type fields.
 * Each has a getter and setter that store and return values unchecked.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * SIP 对讲 model
 */
public class SipInfo {

    private String name;
    private String number;
    /**
     * LAT and LNG are typed Object, so any assigned type is kept and readers must check it. laLon
     * and laLat hold separate int values that are set on their own.
     */
    private Object LAT;
    private Object LNG;
    private String sipNum;
    private int laLon;
    private int laLat;
    /**
     * An int here, while OfflineMessage keeps its time as a long, so values beyond the int range
     * do not fit.
     */
    private int time;
    private String ability;
    /**
     * A capitalized field, assigned in setPrivilege without this because the parameter name
     * differs in case.
     */
    private String Privilege;
    /**
     * status is an int and status_sip is a separate boolean; they are set independently and
     * nothing ties one to the other.
     */
    private int status;
    private boolean status_sip;
    private int fid;
    private int managePriv;
    private int user_id;
    /**
     * The only long field here, so it holds values past the int range.
     */
    private long license;
    private int subId;
    /**
     * A String here, while OfflineMessage keeps utype as an int.
     */
    private String utype;

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }


    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Object getLAT() {
        return LAT;
    }

    public void setLAT(Object LAT) {
        this.LAT = LAT;
    }

    public Object getLNG() {
        return LNG;
    }

    public void setLNG(Object LNG) {
        this.LNG = LNG;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    public int getLaLon() {
        return laLon;
    }

    public void setLaLon(int laLon) {
        this.laLon = laLon;
    }

    public int getLaLat() {
        return laLat;
    }

    public void setLaLat(int laLat) {
        this.laLat = laLat;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getPrivilege() {
        return Privilege;
    }

    public void setPrivilege(String privilege) {
        Privilege = privilege;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This boolean getter uses the is prefix with the underscored name, isStatus_sip.
     */
    public boolean isStatus_sip() {
        return status_sip;
    }

    public void setStatus_sip(boolean status_sip) {
        this.status_sip = status_sip;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getManagePriv() {
        return managePriv;
    }

    public void setManagePriv(int managePriv) {
        this.managePriv = managePriv;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getLicense() {
        return license;
    }

    public void setLicense(long license) {
        this.license = license;
    }

}
