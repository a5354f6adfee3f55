/*
 * Holds one message record as twenty plain fields, each with a getter and setter that store and
 * return values without checks. The ints default to 0, time defaults to 0 and the strings default
 * to null.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * 单条离线消息
 */
public class OfflineMessage {
    /**
     * Stored as an int here, whereas SipInfo keeps a field of the same name as a String.
     */
    private int utype;
    private int uid;
    private String una;
    private int gid;
    private int type;
    /**
     * lng and lat are ints, each paired with its own int type field, lngType and latType. Each
     * pair is set independently, so nothing keeps them consistent.
     */
    private int lng;
    private String url;
    private String mss;
    private String loc;
    private int lat;
    /**
     * Zero is both the default and a value a setter can store, so it cannot signal absence.
     */
    private int audioDuration;
    private int lngType;
    /**
     * The only long field, so it can hold values beyond the int range that the other numeric
     * fields are limited to.
     */
    private long time;
    /**
     * id is an int while mid is a String; they are separate fields and neither is derived from the
     * other.
     */
    private int id;
    /**
     * did, dtype and dna follow the same int, int, String pattern as uid, utype and una.
     */
    private int did;
    private String dna;
    private int dtype;
    private String mid;
    private String gna;
    private int latType;

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getLatType() {
        return latType;
    }

    public void setLatType(int latType) {
        this.latType = latType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUna() {
        return una;
    }

    public void setUna(String una) {
        this.una = una;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMss() {
        return mss;
    }

    public void setMss(String mss) {
        this.mss = mss;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna;
    }

    public int getLngType() {
        return lngType;
    }

    public void setLngType(int lngType) {
        this.lngType = lngType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGna() {
        return gna;
    }

    public void setGna(String gna) {
        this.gna = gna;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }
}
