package org.garrotra.framework.updatepluginlib.aldelin;

/**
 * One upgrade event as the AppCloud event-report endpoint takes it (sent as JSON).
 */
public class EventData {
    private String actionType;
    private String errmsg;
    private String appKey;
    private String m2;
    private String packageName;
    private int versionCode;
    private String sourceType;
    private String sourceName;
    private int sourceVersionCode;
    private long time;
    private int downloadingCount;

    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getM2() { return m2; }
    public void setM2(String m2) { this.m2 = m2; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public int getSourceVersionCode() { return sourceVersionCode; }
    public void setSourceVersionCode(int sourceVersionCode) { this.sourceVersionCode = sourceVersionCode; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getDownloadingCount() { return downloadingCount; }
    public void setDownloadingCount(int downloadingCount) { this.downloadingCount = downloadingCount; }
}
