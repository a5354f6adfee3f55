package com.aldelin.appcloud.h5container.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * The base description of an installed H5 app, read from its pkg.json.
 */
public class H5AppBaseData {

    /**
     * Orders by versionCode, numerically when both are numbers, else by version name.
     */
    public static final Comparator<H5AppBaseData> VERSION_COMPARATOR = new Comparator<H5AppBaseData>() {
        @Override
        public int compare(H5AppBaseData lhs, H5AppBaseData rhs) {
            try {
                long l = Long.parseLong(lhs.getVersionCode());
                long r = Long.parseLong(rhs.getVersionCode());
                return l < r ? -1 : (l == r ? 0 : 1);
            } catch (Exception e) {
                String l = lhs.getVersion() == null ? "" : lhs.getVersion();
                String r = rhs.getVersion() == null ? "" : rhs.getVersion();
                return l.compareTo(r);
            }
        }
    };

    @Expose
    @SerializedName("package")
    private String packageX;
    @Expose
    private String version;
    @Expose
    private String versionCode;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String entryFile;

    private boolean remoteInstallApp;
    private boolean integral;

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEntryFile() {
        return entryFile;
    }

    public void setEntryFile(String entryFile) {
        this.entryFile = entryFile;
    }

    public boolean isRemoteInstallApp() {
        return remoteInstallApp;
    }

    public void setRemoteInstallApp(boolean remoteInstallApp) {
        this.remoteInstallApp = remoteInstallApp;
    }

    public boolean isIntegral() {
        return integral;
    }

    public void setIntegral(boolean integral) {
        this.integral = integral;
    }
}
