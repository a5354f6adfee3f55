/*
 * Mutable holder for one loaded plugin: resources, class loader and parsed package info, filled in
 * by PluginManager.
 */
package august.plugin.entity;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

public class PluginApk {
    public Resources    resources;
    public ClassLoader	classLoader;
    public PackageInfo	packageInfo;

    public PluginApk(Resources resources) {
        this.resources = resources;
    }
}
