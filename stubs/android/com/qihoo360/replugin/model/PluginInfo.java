// Stand-in for RePlugin's com.qihoo360.replugin.model.PluginInfo (RePlugin is not served):
// an installed plug-in's name, package, version and file.
package com.qihoo360.replugin.model;

import java.io.File;

public class PluginInfo {

    /** A plug-in built into the host. */
    public static final int TYPE_BUILTIN = 2;
    /** A plug-in installed from a file. */
    public static final int TYPE_EXTRACTED = 3;

    private final String name;
    private final String packageName;
    private final int version;
    private final int type;
    private final File apkFile;
    private PluginInfo pendingUpdate;

    public PluginInfo(String name, String packageName, int version, int type, File apkFile) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
        this.type = type;
        this.apkFile = apkFile;
    }

    public String getName() { return name; }

    public String getPackageName() { return packageName; }

    public int getVersion() { return version; }

    public int getType() { return type; }

    public File getApkFile() { return apkFile; }

    /** An update installed while the plug-in was running waits here until the next start. */
    public boolean isNeedUpdate() { return pendingUpdate != null; }

    public PluginInfo getPendingUpdate() { return pendingUpdate; }

    void setPendingUpdate(PluginInfo pendingUpdate) { this.pendingUpdate = pendingUpdate; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PluginInfo)) {
            return false;
        }
        PluginInfo other = (PluginInfo) o;
        return packageName.equals(other.packageName) && version == other.version;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode() * 31 + version;
    }

    @Override
    public String toString() {
        return "PluginInfo{" + packageName + ":" + version + "}";
    }
}
