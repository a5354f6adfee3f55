/*
 * Holds the settings that loadInfo reads back: the stored version, update date and token, with the
 * old-version value kept in extra.
 */
package app.model;

public class DbInfo {
    public String extra;
    public String token;
    /**
     * Never -1 when filled by loadInfo, which returns null for that version.
     */
    public int version;
    public String updateDate;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
