package app.model;

/**
 * Value holder filled by DbManager.loadInfo. loadInfo returns null instead when the stored version
 * is -1 or no update date is stored.
 */
public class DbInfo {
    public String extra;
    public String token;
    public int version;
    public String updateDate;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(String str) {
        this.updateDate = str;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String str) {
        this.token = str;
    }
}
