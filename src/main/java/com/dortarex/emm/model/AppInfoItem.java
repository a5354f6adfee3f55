/*
 * Holds one installed app's display and size details as a plain mutable record: callers fill it
 * through setters and read it back through getters, with no checks or conversions in between.
 * There is no constructor, so any field left unset reads as null, 0 or false.
 */
package com.dortarex.emm.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用信息
 **/
public class AppInfoItem {

    private Drawable drawableAppIcon;		// 图标
    private String strAppName;				// 程序名
    private String strPkgName;				// 包名
    /**
     * Kept as an int, while codeSize, dataSize and cacheSize below are kept as strings; nothing
     * here converts between the two forms.
     */
    private int appSize;					// 占用空间
    private String strAppVersion;			// 版本号
    /**
     * Defaults to false; written only through setEnableAutoRun and read through getEnableAutoRun,
     * not through a b-prefixed accessor.
     */
    private boolean bEnableAutoRun;			// 允许开机启动
    /**
     * Stored as given; nothing here checks it against the package name.
     */
    private String mainActivity;			// 主Activity名称

    private String permission;				// 权限
    private String codeSize;				// 应用大小
    private String dataSize;				// 数据大小
    private String cacheSize;				// 缓存大小
    private boolean isSystem;				// 是否是系统应用

    public String getMainActivity() {
        return mainActivity;
    }
    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }
    public String getPermission() {
        return permission;
    }
    public void setPermission(String permission) {
        this.permission = permission;
    }
    public String getCodeSize() {
        return codeSize;
    }
    public void setCodeSize(String codeSize) {
        this.codeSize = codeSize;
    }
    public String getDataSize() {
        return dataSize;
    }
    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }
    public String getCacheSize() {
        return cacheSize;
    }
    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }
    /**
     * The boolean getter keeps the get prefix, so callers use getIsSystem and setIsSystem rather
     * than isSystem.
     */
    public boolean getIsSystem() {
        return isSystem;
    }
    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }
    public void setEnableAutoRun(boolean bAutoRun) {
        bEnableAutoRun = bAutoRun;
    }

    public void setAppIcon(Drawable appIcon) {
        drawableAppIcon = appIcon;
    }

    public void setAppName(String name) {
        strAppName = name;
    }

    public void setPkgName(String pkgName) {
        strPkgName = pkgName;
    }

    public void setAppSize(int size) {
        appSize = size;
    }

    public void setAppVersion(String str) {
        strAppVersion = str;
    }

    public Drawable getAppIcon() {
        return drawableAppIcon;
    }

    public String getAppName() {
        return strAppName;
    }

    public String getPkgName() {
        return strPkgName;
    }

    public int getAppSize() {
        return appSize;
    }

    public String getAppVersion() {
        return strAppVersion;
    }

    public boolean getEnableAutoRun() {
        return bEnableAutoRun;
    }
}
