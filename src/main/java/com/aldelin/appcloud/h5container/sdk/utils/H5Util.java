/*
 * Static helpers for the H5 container. They keep an in-memory table of pending upgrade info and
 * turn installed app records from H5ContainerManager into H5UpgradeInfo lists. They also check the
 * current process and look up local web resources and start URLs. The installed-app lists skip
 * apps whose files H5DataHelper no longer finds, and version codes that are not integers become 0.
 * The process name is cached after the first lookup that finds a match.
 */
package com.aldelin.appcloud.h5container.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.helper.H5DataHelper;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.model.MyWebResourceResponse;
import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Util {
    /**
     * Pending upgrade info, stored under whatever key put is given. get and remove(String) look
     * entries up by that key, passed as a package name.
     */
    private static Map<String, H5UpgradeInfo> concurrentHashMap = new ConcurrentHashMap<>();
    /**
     * Set by the first getProcessName call that finds a match and returned from then on without
     * asking ActivityManager again.
     */
    private static String cachedProcessName;

    public static void put(String key, H5UpgradeInfo h5UpgradeInfo) {//存入更新信息
        concurrentHashMap.put(key, h5UpgradeInfo);
    }

    public static H5UpgradeInfo get(String packageXName) {//获取更新信息
        return concurrentHashMap.get(packageXName);
    }

    public static void remove(H5UpgradeInfo h5UpgradeInfo) {//删除更新信息
        // Matches by package name and version code rather than by key, and removes only the first
        // matching entry.
        Iterator it = concurrentHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            H5UpgradeInfo value = (H5UpgradeInfo) entry.getValue();
            if (value.getPackageName().equals(h5UpgradeInfo.getPackageName()) && value.getVersionCode() == h5UpgradeInfo.getVersionCode()) {
                it.remove();
                break;
            }
        }
    }

    public static void remove(String packageName) {//删除更新信息
        concurrentHashMap.remove(packageName);
    }
    
    public static H5AppBaseData getPluginInfo(String packageX) {//获取指定包名的应用程序信息
        return H5ContainerManager.getInstance().getH5Info(packageX);
    }

    /**
     * The result first holds the requested packages that are installed. It then adds a placeholder
     * with version code 0 and name "0" for each requested package that is not installed or whose
     * files are gone. For example, requesting a and b with only a installed at code "12" gives
     * a/12, then b/0.
     */
    public static List<H5UpgradeInfo> getPartialPlugins(String... packageXStrings) {//得到指定包名的应用集合
        List<H5AppBaseData> info = H5ContainerManager.getInstance().listInstalledAppBaseInfo();
        List<String> list = Arrays.asList(packageXStrings);
        ArrayList<H5UpgradeInfo> arrayList = new ArrayList<>();
        for (H5AppBaseData data : info) {//集合已安装插件
            if (!H5DataHelper.isAppExist(data.getPackageX())) {
                continue;//文件已被删除
            }
            H5UpgradeInfo h5UpgradeInfo = new H5UpgradeInfo();
            h5UpgradeInfo.setPackageName(data.getPackageX());//包名
            h5UpgradeInfo.setVersionName(data.getVersion());//版本
            int versionCode = 0;
            try {
                // A version code that is not an integer, such as "1.2", or a null one leaves 0.
                versionCode = Integer.parseInt(data.getVersionCode());//版本号
            } catch (Exception e) {
            }
            h5UpgradeInfo.setVersionCode(versionCode);
            // contains relies on H5UpgradeInfo's equals to drop repeats.
            if (!arrayList.contains(h5UpgradeInfo) && list.contains(h5UpgradeInfo.getPackageName())) {//与指定的包名集合比较
                arrayList.add(h5UpgradeInfo);
            }
        }
        // A package named twice in the request gets two placeholders if it is not installed.
        for (int i = 0; i < list.size(); i++) {
            String plugin = list.get(i);//得到指定集合中index位置的数据
            boolean isExit = false;//标志是否存在
            for (H5AppBaseData data : info) {//已安装集合
                if (data.getPackageX().equals(plugin) && H5DataHelper.isAppExist(data.getPackageX())) {//与指定的包名比较
                    isExit = true;
                }
            }
            if (!isExit) {//如果不存在
                H5UpgradeInfo h5UpgradeInfo = new H5UpgradeInfo();
                h5UpgradeInfo.setPackageName(plugin);//包名
                h5UpgradeInfo.setVersionCode(0);//版本号
                h5UpgradeInfo.setVersionName("0");//版本
                arrayList.add(h5UpgradeInfo);//添加到结果集中
            }
        }
        return arrayList;
    }

    /**
     * Same conversion as getPartialPlugins, but for every installed app whose files still exist,
     * with no placeholders.
     */
    public static List<H5UpgradeInfo> listPlugin() {//得到安装的应用程序
        List<H5AppBaseData> info = H5ContainerManager.getInstance().listInstalledAppBaseInfo();
        List<H5UpgradeInfo> h5UpgradeInfos = new ArrayList<>();
        for (H5AppBaseData data : info) {
            if (!H5DataHelper.isAppExist(data.getPackageX())) {
                continue;//文件已被删除
            }
            H5UpgradeInfo h5UpgradeInfo = new H5UpgradeInfo();
            h5UpgradeInfo.setPackageName(data.getPackageX());//包名
            h5UpgradeInfo.setVersionName(data.getVersion());//版本
            int versionCode = 0;
            try {
                versionCode = Integer.parseInt(data.getVersionCode());
            } catch (Exception e) {
            }
            h5UpgradeInfo.setVersionCode(versionCode);//版本号
            if (!h5UpgradeInfos.contains(h5UpgradeInfo)) {
                h5UpgradeInfos.add(h5UpgradeInfo);
            }
        }
        return h5UpgradeInfos;
    }

    /**
     * The pid only matters until a name is cached; after that the cached name is returned for any
     * pid. An empty or null process list, or no matching pid, returns null and leaves the cache
     * empty, so the next call asks again.
     */
    public static String getProcessName(Context context, int pid) {
        if (cachedProcessName != null) {
            return cachedProcessName;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null && list.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process != null) {
                    if (process.pid == pid) {
                        cachedProcessName = process.processName;
                    }
                }
            }
            return cachedProcessName;
        }
        cachedProcessName = null;
        return cachedProcessName;
    }

    /**
     * True in the process whose name equals the package name. A process with a suffix such as
     * :remote gives false.
     */
    public static boolean isCurrProcss(Context context) {
        int pid = android.os.Process.myPid();
        String processName = getProcessName(context, pid);
        String packageName = context.getPackageName();
        return TextUtils.equals(processName, packageName);
    }

    public static boolean pluginUninstall(String packageX) {
        return H5ContainerManager.getInstance().uninstallApp(packageX);
    }

    /**
     * Returns null for an empty URL, a URL with no path, a path the manager has no key or rule
     * for, or a file that cannot be opened. Otherwise the stream is handed to the response
     * unclosed.
     */
    public static MyWebResourceResponse getWebResource(String url) {//使用拦截器需要在线程中调用
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        long start = System.currentTimeMillis();
        String key = Uri.parse(url).getPath();//获取除去host以外的url
        if (key == null) {
            return null;
        }
        // The manager maps the URL path to a stored key, and that key to a file path on disk.
        String containsKey = H5ContainerManager.getInstance().getContainsKey(key);
        if (containsKey == null) {
            return null;
        }
        try {
            String path = H5ContainerManager.getInstance().getRule(containsKey);
            if (path == null) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            // The type is picked from the path suffix and defaults to text/html. For example,
            // /app/main.js gives text/javascript, and /app/logo.svg falls through to text/html.
            String mimeType = "text/html";
            if (key.endsWith(".js")) {
                mimeType = "text/javascript";
            } else if (key.endsWith(".css")) {
                mimeType = "text/css";
            } else if (!key.endsWith(".html")) {
                if (key.endsWith(".png")) {
                    mimeType = "image/png";
                } else if (key.endsWith(".jpg") || key.endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (key.endsWith(".gif")) {
                    mimeType = "image/gif";
                }
            }
            return new MyWebResourceResponse(mimeType, "utf-8", fileInputStream);
        } finally {
            long cost = System.currentTimeMillis() - start;
            // Lookups slower than 10 ms are logged under an empty tag on every return path.
            if (cost > 10) {
                Log.e("", key + " cost time:" + cost);
            }
        }
    }

    public static String getUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {//本地地址
            return H5ContainerManager.getInstance().getPluginEnterUrl(url);
        } else {//url
            return url;
        }
    }

    /**
     * Asks NavigationManager first, then the accumulator's top activity, both only on API 14 and
     * above. It then falls back to Utils and may still return null.
     */
    public static Activity getCurrentActivity(){
        Activity activity = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity = NavigationManager.getInstance().getCurrentPage();
            if (activity == null) {
                activity = ActivityDynamicAccumulator.get().topActivity();
            }
        }
        if (activity == null) {
            activity = Utils.getCurrentActivity();
        }
        return activity;
    }
}
