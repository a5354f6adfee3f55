/*
 * Wraps RePlugin for the host app: it keeps a static map from caller-chosen keys to Plugin models,
 * which callers fill with put and empty with either remove. It also builds Plugin models from
 * RePlugin's PluginInfo records, letting values in PluginSharePreferenceUtils storage replace the
 * title and raise the version. It reads the icon and label from a plugin's APK through
 * PackageManager, and starts plugin activities, returning RePlugin's boolean result.
 * getProcessName caches the first process name it finds in a static field, and isCurrProcss
 * compares that name with the package name.
 */
package com.aldelin.appcloud.plugin.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.model.PluginVO;
import com.aldelin.appcloud.plugin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件工具类
 */
public class PluginUtil {
    /**
     * Shared by every caller of put, get and both remove methods. ConcurrentHashMap allows
     * concurrent reads, writes and iteration without ConcurrentModificationException, but rejects
     * null keys and values.
     */
    private static Map<String, com.aldelin.appcloud.plugin.sdk.model.Plugin> concurrentHashMap = new ConcurrentHashMap<>();
    /**
     * 缓存进程名
     */
    private static String cachedProcessName;

    /**
     * Replaces any Plugin already stored under the same key; a null key or plugin throws
     * NullPointerException.
     */
    public static void put(String pluginKey, com.aldelin.appcloud.plugin.sdk.model.Plugin plugin) {
        concurrentHashMap.put(pluginKey, plugin);
    }

    public static com.aldelin.appcloud.plugin.sdk.model.Plugin get(String pluginKey) {
        return concurrentHashMap.get(pluginKey);
    }

    /**
     * Matches by package name and version code, not by key, so the caller need not know the key
     * the plugin was stored under.
     */
    public static void remove(Plugin plugin) {
        Set<Map.Entry<String, com.aldelin.appcloud.plugin.sdk.model.Plugin>> entries = concurrentHashMap.entrySet();
        Iterator<Map.Entry<String, com.aldelin.appcloud.plugin.sdk.model.Plugin>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, com.aldelin.appcloud.plugin.sdk.model.Plugin> item = iterator.next();
            com.aldelin.appcloud.plugin.sdk.model.Plugin value = item.getValue();
            if (value.getPackageName().equals(plugin.getPackageName()) && value.getVersionCode() == plugin.getVersionCode()) {
                // Removing through the entry-set iterator removes the mapping from the map itself;
                // the break means only the first match in the map's unspecified iteration order is
                // removed.
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Does nothing if the key is absent.
     */
    public static void remove(String pluginKey) {
        concurrentHashMap.remove(pluginKey);
    }

    /**
     * The other lookups here treat a null result as "no such plugin".
     */
    public static PluginInfo getPluginInfo(String pluginName) {
        return RePlugin.getPluginInfo(pluginName);
    }

    /**
     * 列出所有APP插件
     */
    public static List<com.aldelin.appcloud.plugin.sdk.model.Plugin> listPlugin() {
        // Each PluginInfo becomes a Plugin, and duplicates are merged so that the higher version
        // code is kept.
        List<PluginInfo> pluginInfos = RePlugin.getPluginInfoList();
        List<com.aldelin.appcloud.plugin.sdk.model.Plugin> plugins = new ArrayList<>();
        com.aldelin.appcloud.plugin.sdk.model.Plugin plugin = null;
        for (PluginInfo pluginInfo : pluginInfos) {
            // APP插件
            plugin = new com.aldelin.appcloud.plugin.sdk.model.Plugin();
            plugin.setPackageName(pluginInfo.getPackageName());
            plugin.setVersionCode(pluginInfo.getVersion());
            // A RePlugin type of 2 maps to plugin type 0 and every other type maps to 1;
            // pluginUninstall refuses the same type 2.
            plugin.setPluginType(pluginInfo.getType() == 2 ? 0 : 1);
            // Falls back to the package name when RePlugin reports an empty name, so the default
            // title is never empty.
            String pluginTitle = StringUtil.isEmpty(pluginInfo.getName()) ? pluginInfo.getPackageName() : pluginInfo.getName();
            // A title stored under the package name wins; the RePlugin name is only the default.
            String title = PluginSharePreferenceUtils.getInstance(PluginSdkContext.getContext()).get(pluginInfo.getPackageName(), pluginTitle);
            // The stored version defaults to RePlugin's version when nothing is stored, so the
            // comparison below then keeps that version.
            int localVersionCode = PluginSharePreferenceUtils.getInstance(PluginSdkContext.getContext()).getVersion(pluginInfo.getPackageName(), pluginInfo.getVersion());
            plugin.setTitle(title);
            // The larger version wins: RePlugin 3 with stored 5 gives 5, while stored 2 leaves 3.
            if (localVersionCode >= pluginInfo.getVersion()) {
                plugin.setVersionCode(localVersionCode);
            }
            // contains and indexOf use Plugin.equals, so "duplicate" means whatever that method
            // treats as equal.
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            } else {
                int indexOf = plugins.indexOf(plugin);
                // Replaces the earlier entry only if the new version is strictly higher: existing
                // 3 and new 5 gives 5, while equal versions keep the first entry.
                if (indexOf > -1 && indexOf < plugins.size() && plugins.get(indexOf).getVersionCode() < plugin.getVersionCode()) {
                    plugins.set(indexOf, plugin);
                }
            }
        }
        return plugins;
    }

    /**
     * 获取插件
     *
     * @param pkg 包名
     * @return 插件
     */
    public static com.aldelin.appcloud.plugin.sdk.model.Plugin getPlugin(String pkg) {
        // Unlike listPlugin, this never returns null.
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pkg);
        com.aldelin.appcloud.plugin.sdk.model.Plugin plugin = new Plugin();
        // Same mapping as one iteration of listPlugin, including the stored title and the
        // higher-version rule.
        if (pluginInfo != null) {
            // APP插件
            plugin.setPackageName(pluginInfo.getPackageName());
            plugin.setVersionCode(pluginInfo.getVersion());
            plugin.setPluginType(pluginInfo.getType() == 2 ? 0 : 1);
            String pluginTitle = StringUtil.isEmpty(pluginInfo.getName()) ? pluginInfo.getPackageName() : pluginInfo.getName();
            String title = PluginSharePreferenceUtils.getInstance(PluginSdkContext.getContext()).get(pluginInfo.getPackageName(), pluginTitle);
            int localVersionCode = PluginSharePreferenceUtils.getInstance(PluginSdkContext.getContext()).getVersion(pluginInfo.getPackageName(), pluginInfo.getVersion());
            plugin.setTitle(title);
            if (localVersionCode >= pluginInfo.getVersion()) {
                plugin.setVersionCode(localVersionCode);
            }
        } else {
            // APP插件
            plugin.setPackageName(pkg);
            plugin.setVersionCode(1);
        }
        return plugin;
    }

    /**
     * Returns null when the plugin is unknown or its APK cannot be parsed.
     */
    public static PackageInfo getPluginPackageInfo(Context context, String pluginName) {
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo == null) {
            return null;
        }
        String path = pluginInfo.getApkFile().getAbsolutePath();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Parses the plugin's APK file directly, reading its activities and services, because
            // the plugin is not installed in the system's package manager.
            packageInfo = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so the caller sees only a null result.
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static Drawable getPluginIcon(Context context, String pluginName) {
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo == null) {
            return null;
        }
        String path = pluginInfo.getApkFile().getAbsolutePath();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return null;
        }

        // An archive's ApplicationInfo does not point at the file it came from. Setting sourceDir
        // and publicSourceDir to the APK path lets getApplicationIcon and loadLabel load resources
        // from it.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applicationInfo.sourceDir = path;
            applicationInfo.publicSourceDir = path;
        }
        return pm.getApplicationIcon(applicationInfo);
    }

    /**
     * Returns null when the plugin is unknown or its APK cannot be parsed.
     */
    public static PluginVO getPluginVO(Context context, String pluginId) {
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginId);
        if (pluginInfo == null) {
            return null;
        }
        String path = pluginInfo.getApkFile().getAbsolutePath();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return null;
        }

        PluginVO pluginVO = new PluginVO();
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applicationInfo.sourceDir = path;
            applicationInfo.publicSourceDir = path;
        }
        pluginVO.setIcon(pm.getApplicationIcon(applicationInfo));
        pluginVO.setPackageName(pluginInfo.getPackageName());
        // The name comes from RePlugin and the label from the APK, so the two can differ.
        pluginVO.setName(pluginInfo.getName());
        pluginVO.setLabel(applicationInfo.loadLabel(pm).toString());
        // Uses RePlugin's version, without the stored-version override that listPlugin and
        // getPlugin apply.
        pluginVO.setVersionCode(pluginInfo.getVersion());
        return pluginVO;
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context, int pid) {
        // Once a name is cached it is returned on every later call, whatever pid is passed.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list, nothing is cached, so the next call queries ActivityManager again.
        if (processes == null || processes.size() == 0) {
            cachedProcessName = null;
            return cachedProcessName;
        }
        // The loop does not break, so the last entry with a matching pid wins; with no match the
        // cache stays null and null is returned.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process != null && process.pid == pid) {
                cachedProcessName = process.processName;
            }
        }
        return cachedProcessName;
    }

    /**
     * 是否当前进程
     *
     * @return Boolean
     */
    public static boolean isCurrProcss(Context context) {
        // TextUtils.equals accepts null, so an unknown process name gives false rather than an
        // exception.
        String processName = getProcessName(context, android.os.Process.myPid());
        String packageName = context.getPackageName();
        return TextUtils.equals(processName, packageName);
    }

    public static boolean pluginUninstall(String packageName) {
        PluginInfo pluginInfo = RePlugin.getPluginInfo(packageName);
        // Unknown plugins and those of type 2 are refused with false, and RePlugin.uninstall is
        // never called for them.
        if (pluginInfo == null || pluginInfo.getType() == 2) {
            return false;
        }
        return RePlugin.uninstall(packageName);

    }

    public static boolean openPlugin(Activity activity, String pluginName) {
        // The intent has no component, and the null activity name leaves the choice of activity to
        // RePlugin.
        return RePlugin.startActivity(activity, new Intent(Intent.ACTION_MAIN), pluginName, null);
    }

    public static boolean openPlugin(Activity activity, String pluginName, String tartgetActivity) {
        // tartgetActivity names an activity class inside the plugin; createIntent builds the
        // intent from the plugin name and that class name.
        return RePlugin.startActivity(activity, RePlugin.createIntent(pluginName, tartgetActivity));
    }

    public static boolean openPluginForResult(Activity activity, String pluginName, int requestCode, Bundle extras) {
        // The intent names the plugin; its empty activity name leaves RePlugin to match the
        // plugin's ACTION_MAIN activity, as openPlugin(activity, pluginName) does.
        return RePlugin.startActivityForResult(activity, RePlugin.createIntent(pluginName, "").setAction(Intent.ACTION_MAIN), requestCode, extras);
    }

    public static boolean openPluginForResult(Activity activity, String pluginName, String tartgetActivity, int requestCode, Bundle extras) {
        // Same as the four-argument openPlugin, but the result comes back to the activity under
        // requestCode, and extras are passed to RePlugin.
        return RePlugin.startActivityForResult(activity, RePlugin.createIntent(pluginName, tartgetActivity), requestCode, extras);
    }

}
