// Stand-in for RePlugin's com.qihoo360.replugin.RePlugin (RePlugin is not served): installs a
// plug-in apk by reading its package (name, version) and keeping a copy of the file in the app's
// files, and lists, finds and uninstalls what it installed. It loads no plug-in code: starting a
// plug-in activity or fetching its context is refused (false / null).
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RePlugin {

    private static final String PREFS = "replugin_installed";

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static File dir() {
        File dir = new File(context().getFilesDir(), "replugin");
        dir.mkdirs();
        return dir;
    }

    /**
     * Installs the apk at path; null when it is not a readable apk.
     */
    @SuppressWarnings("deprecation")
    public static synchronized PluginInfo install(String path) {
        Context ctx = context();
        PackageInfo pi = ctx.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pi == null || pi.packageName == null) {
            return null;
        }
        File target = new File(dir(), pi.packageName + "-" + pi.versionCode + ".apk");
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        String name = pi.packageName;
        prefs().edit().putString(name, pi.packageName + "|" + pi.versionCode + "|" + target.getAbsolutePath()).apply();
        return new PluginInfo(name, pi.packageName, pi.versionCode, PluginInfo.TYPE_EXTRACTED, target);
    }

    public static PluginInfo getPluginInfo(String name) {
        String v = prefs().getString(name, null);
        return v == null ? null : parse(name, v);
    }

    public static List<PluginInfo> getPluginInfoList() {
        List<PluginInfo> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            list.add(parse(e.getKey(), String.valueOf(e.getValue())));
        }
        return list;
    }

    private static PluginInfo parse(String name, String v) {
        String[] parts = v.split("\\|", 3);
        return new PluginInfo(name, parts[0], Integer.parseInt(parts[1]), PluginInfo.TYPE_EXTRACTED, new File(parts[2]));
    }

    public static synchronized boolean uninstall(String name) {
        PluginInfo info = getPluginInfo(name);
        if (info == null) {
            return false;
        }
        info.getApkFile().delete();
        prefs().edit().remove(name).apply();
        return true;
    }

    public static Intent createIntent(String pluginName, String activity) {
        return new Intent().setComponent(new ComponentName(pluginName, activity));
    }

    /** No plug-in code is loaded here: nothing starts. */
    public static boolean startActivity(Context context, Intent intent, String pluginName, String activity) {
        return false;
    }

    /** No plug-in code is loaded here: nothing starts. */
    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }

    /** No plug-in code is loaded here: nothing starts. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        return false;
    }

    /** No plug-in code is loaded here: there is no plug-in context. */
    public static Context fetchContext(String pluginName) {
        return null;
    }
}
