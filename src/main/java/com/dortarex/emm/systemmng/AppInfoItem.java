/*
 * Mutable holder for one row of the installed-software list: icon, label, package name, and size
 * and version already formatted as display text. Strings start empty and the icon starts null. An
 * auto-run flag defaults to true and is only changed through setEnableAutoRun.
 */
package com.dortarex.emm.systemmng;

import android.graphics.drawable.Drawable;

public class AppInfoItem {

    /**
     * Stays null until set; binding a null drawable into the row's ImageView leaves it without an
     * image.
     */
    private Drawable m_drawableAppIcon = null;
    private String m_strAppName = "";
    private String m_strPkgName = "";
    private String m_strAppSize = "";
    private String m_strAppVersion = "";

    /**
     * True for every new item until setEnableAutoRun changes it.
     */
    private boolean m_bEnableAutoRun = true;

    public void setEnableAutoRun(boolean bEnableAutoRun) {
        m_bEnableAutoRun = bEnableAutoRun;
    }

    public void setAppIcon(Drawable drawableAppIcon) {
        m_drawableAppIcon = drawableAppIcon;
    }

    public void setAppName(String strAppName) {
        m_strAppName = strAppName;
    }

    public void setPkgName(String strPkgName) {
        m_strPkgName = strPkgName;
    }

    public void setAppSize(String strAppSize) {
        m_strAppSize = strAppSize;
    }

    public void setAppVersion(String strAppVersion) {
        m_strAppVersion = strAppVersion;
    }

    public Drawable getAppIcon() {
        return m_drawableAppIcon;
    }

    public String getAppName() {
        return m_strAppName;
    }

    public String getPkgName() {
        return m_strPkgName;
    }

    public String getAppSize() {
        return m_strAppSize;
    }

    public String getAppVersion() {
        return m_strAppVersion;
    }

    public boolean getEnableAutoRun() {
        return m_bEnableAutoRun;
    }
}
