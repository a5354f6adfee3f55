package com.aldelin.appcloud.plugin.sdk.model;

import android.graphics.drawable.Drawable;

/**
 * An installed plug-in as a screen shows it.
 */
public class PluginVO {
    private Drawable icon;
    private String packageName;
    private String name;
    private String label;
    private int versionCode;

    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
