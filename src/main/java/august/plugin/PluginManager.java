/*
 * Loads plugin APK files from disk into PluginApk records and caches them by package name. loadApk
 * first parses the archive's manifest with PackageManager. For a package seen before it returns
 * the cached record. Otherwise createApk builds a Resources object over the APK and a
 * DexClassLoader for its code, then the record is stored. init must run before any load, because
 * every helper reads mContext. ProxyFragment later finds records through getPluginApk.
 */
package august.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import august.plugin.entity.PluginApk;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private Context mContext;
    /**
     * Entries are never removed, so a later APK with the same package name gets the first record
     * back, whatever its path.
     */
    private Map<String, PluginApk> sMap = new HashMap<String, PluginApk>();

    private static PluginManager sManager;

    /**
     * The single shared instance is created on the first call.
     */
    public static PluginManager getInstance() {
        if (sManager == null) {
            sManager = new PluginManager();
        }
        return sManager;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in.
        mContext = context.getApplicationContext();
    }

    public PluginApk loadApk(String apkPath) {
        // Passing null gives the class loader no native library folder.
        return loadApk(apkPath, null);
    }

    public PluginApk loadApk(String apkPath, String soFolderPath) {
        PackageInfo packageInfo = queryPackageInfo(apkPath);

        // Returns null when the file cannot be parsed as an APK or has no package name.
        if (null == packageInfo || TextUtils.isEmpty(packageInfo.packageName))  {
            return null;
        }
        // On a cache hit, apkPath and soFolderPath of this call are ignored.
        PluginApk apk = sMap.get(packageInfo.packageName);
        if (apk == null) {
            apk = createApk(apkPath, soFolderPath);
            if (apk == null) {
                throw new NullPointerException("plugin apk is null");
            }
            // packageInfo is attached here, after createApk, so only cached records carry it.
            apk.packageInfo = packageInfo;
            sMap.put(packageInfo.packageName, apk);
        }
        return apk;
    }

    /**
     * 获取插件apk实例
     *
     * @param packageName 应用包名
     * @return
     */
    public PluginApk getPluginApk(String packageName)   {
        return sMap.get(packageName);
    }

    private PluginApk createApk(String apkPath, String soFolderPath) {
        PluginApk pluginApk = null;
        try {
            // addAssetPath is invoked reflectively to point the new AssetManager at the APK, so
            // lookups resolve against the plugin's resources.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPathMethod = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPathMethod.invoke(assetManager, apkPath);

            Resources superRes = mContext.getResources();
            // The host's display metrics and configuration are reused, so plugin resources are
            // chosen for the same density and locale as the host.
            Resources newResource = new Resources(assetManager, superRes.getDisplayMetrics(),
                    superRes.getConfiguration());

            pluginApk = new PluginApk(newResource);

            //生成类加载器
            pluginApk.classLoader = createDexClassLoader(apkPath, soFolderPath);
        } catch (Exception e) {
            // Any reflective or loader failure is rethrown with the APK path attached.
            throw new RuntimeException("failed to load plugin apk: " + apkPath, e);
        }
        return pluginApk;
    }

    private ClassLoader createDexClassLoader(String apkPath, String soFolderPath) {
        // Private app directory used as the DexClassLoader's optimized output directory.
        File dexFile = mContext.getDir("dex", Context.MODE_PRIVATE);
        if (!dexFile.exists()) {
            dexFile.mkdir();
        }
        //当前应用的类加载器作为新的类加载器的父加载器
        return new DexClassLoader(apkPath, dexFile.getAbsolutePath(),
                soFolderPath, mContext.getClassLoader());
    }

    /**
     * 对apk文件进行解析
     *
     * @param apkPath apk文件的路径
     * @return 返回的PackageInfo描述了一个完整的Android package在 AndroidManifest.xml文件中定义的特性.比如包名,昵称,版本号等等
     */
    private PackageInfo queryPackageInfo(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        // GET_ACTIVITIES also fills in the manifest's activity list; the result is null for an
        // unparseable archive.
        return pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
    }

}
