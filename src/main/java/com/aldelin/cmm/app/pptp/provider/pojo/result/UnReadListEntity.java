package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * One stored chat message from /scs/pocMss/queryHis: mid its index, mss the text, una the sender's name,
 * uid the sender, did the receiver, type 0 text or 1 picture (url).
 */
public class UnReadListEntity {
    private long time;
    private String mid;
    private String mss;
    private String una;
    private int type;
    private String url;
    private int uid;
    private int did;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMss() {
        return mss;
    }

    public void setMss(String mss) {
        this.mss = mss;
    }

    public String getUna() {
        return una;
    }

    public void setUna(String una) {
        this.una = una;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    @Override
    public String toString() {
        return "UnReadListEntity{" +
                "time=" + time +
                ", mid=" + mid +
                ", mss=" + mss +
                ", una=" + una +
                ", type=" + type +
                ", url=" + url +
                ", uid=" + uid +
                ", did=" + did +
                '}';
    }
}
