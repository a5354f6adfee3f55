package com.aldelin.cmm.lib.framework.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import com.aldelin.cmm.lib.framework.update.UpgradeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A record of a self-update step (checked, found, downloaded, installed...): the app, its version and URL, the kind of step and when.
 */
@Entity
public class UpdateLogEntity {

    @Id(autoincrement = true)
    private Long id;
    private String appName;
    private String appVersion;
    private String appUrl;
    private Long updateType;
    private String createDate;

    @Generated(hash = 1)
    public UpdateLogEntity(Long id, String appName, String appVersion, String appUrl, Long updateType, String createDate) {
        this.id = id;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appUrl = appUrl;
        this.updateType = updateType;
        this.createDate = createDate;
    }

    @Generated(hash = 2)
    public UpdateLogEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Long getUpdateType() {
        return this.updateType;
    }

    public void setUpdateType(Long updateType) {
        this.updateType = updateType;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /** This entity filled as a log of a step (updateType) of the update described by info. */
    public UpdateLogEntity transformation2UpdateLogEntity(long updateType, UpgradeInfo info) {
        this.updateType = updateType;
        if (info != null && info.appVersionManage != null) {
            this.appName = info.appVersionManage.getAppName();
            this.appVersion = info.appVersionManage.getVersion();
            this.appUrl = info.appVersionManage.getUrl();
        }
        this.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return this;
    }
}
