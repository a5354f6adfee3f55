/*
 * Maps H5 app request paths to files in the local cache, and installs, verifies and uninstalls app
 * packages. checkAssetsResources lists the zips bundled under the "h5apps" assets and unzips those
 * whose folder is missing or older. It registers each app's rules through changePkgUrl, then drops
 * local apps that are neither bundled nor remotely installed. Downloaded packages go through
 * installH5App, which unzips, checks, retries and writes an install-info marker file. Lookups
 * through getHitKey and getRule consult the per-package map set by setCommonAppRulesMap before the
 * full table, so initData or getRulesMap must fill the table first.
 */
package com.aldelin.appcloud.h5container.sdk.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppIntegrityCheckCallback;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.utils.FileLog;
import com.aldelin.appcloud.h5container.sdk.utils.H5FileUtils;
import com.aldelin.appcloud.h5container.sdk.utils.H5ZipUtil;
import com.aldelin.appcloud.h5container.sdk.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理多个插件的相关资源映射
 */
public class H5DataHelper {
    // 预装app的包名
    private HashMap<String, String> innerH5Apps = new HashMap<>();
    // 正在安装的app及其安装次数
    private ConcurrentHashMap<String, Integer> installingApps = new ConcurrentHashMap<>();
    /**
     * Marker stored in installingApps once the last retry fails. It exceeds MAX_TRY_INSTALL_TIMES,
     * so a later install for that package counts up from 101 and gets no retry if its check fails.
     */
    private static int INSTALL_FAILED = 100;
    /**
     * After a failed check, the attempt counter is compared with this limit. Counts 1, 2 and 3
     * retry and count 4 stops, so one call chain makes at most four unzip-and-check passes.
     */
    private static int MAX_TRY_INSTALL_TIMES = 3;

    //记录resource的文件
    private String[] innerResource;
    //插件数据文件名
    public final static String PkgFileName = "pkg.json";
    //插件安装记录
    public final static String InstallInfoFileName = "h5app-install-info.txt";
    /**
     * Full table from request path to absolute local file path. setShareResource and changePkgUrl
     * fill it, and addRule and rmRule edit it.
     */
    private ConcurrentHashMap<String, String> mRulesMap = new ConcurrentHashMap<>();
    /**
     * Subset of the table for the package given to setCommonAppRulesMap. It stays empty until that
     * call, and getHitKey and getRule search it first.
     */
    private ConcurrentHashMap<String, String> mCommonAppRulesMap = new ConcurrentHashMap<>();
    /**
     * getHitKey prepends "/" plus this name when it tries a package-relative key.
     */
    private String mPackageName = null;
    /**
     * Set only at the end of checkAssetsResources.
     */
    private boolean isInited = false;

    /**
     * Known apps. Installs add to it and uninstalls remove from it; getH5Info and
     * listInstalledAppBaseInfo read it.
     */
    H5AppManagerHelper.PxAll mAll = new H5AppManagerHelper.PxAll();

    public H5DataHelper() {
    }

    public void initData() {
        initData(false);
    }

    /**
     * Scans only while the rule table is empty. Once any rule exists, later calls do nothing, even
     * with hasChangeWgtSource true.
     */
    public void initData(boolean hasChangeWgtSource) {
        if (mRulesMap == null || mRulesMap.size() == 0) {
            checkAssetsResources(hasChangeWgtSource);
            // Runs after the scan and resets the file cache directory, not the apps cache that the
            // scan filled.
            clearH5AppCache();
        }
    }

    private void clearH5AppCache(){
        File file = new File(H5ContainerConfig.H5APP_APPS_FILECACHE_PATH);
        if(file.exists()){
            H5FileUtils.deleteFile(file.getAbsolutePath());
        }
        // mkdir creates only the last path level, so the parent directory must already exist.
        file.mkdir();
    }


    public boolean isDataInited() {
        return isInited;
    }

    /**
     * Registers the top-level entries under the "resource" assets. For example, "resource/a.css"
     * maps "/h5resource/a.css" to H5APP_CACHE_PATH/h5resource/a.css. copyAssetsToDst later places
     * the file at that path. If listing fails, innerResource keeps its earlier value and nothing
     * new is added.
     */
    public void setShareResource() {
        try {
            innerResource = H5ContainerManager.getInstance().getContext().getAssets().list("resource");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dstPath = H5ContainerConfig.H5APP_CACHE_PATH + File.separator + "h5resource" + File.separator;
        if (innerResource != null && innerResource.length > 0) {
            for (int i = 0; i < innerResource.length; i++) {
                mRulesMap.put("/h5resource/" + innerResource[i], dstPath + innerResource[i]);
            }
        }
    }


    /**
     * Fills the table lazily on first use by running a full asset scan without forced reinstall.
     */
    public ConcurrentHashMap<String, String> getRulesMap() {
        if (mRulesMap == null || mRulesMap.isEmpty()) {
            checkAssetsResources(false);
        }
        return mRulesMap;
    }

    public boolean containsKey(String key) {
        String accurateKey = getHitKey(key);
        return accurateKey != null;
    }

    /**
     * Tries the common map with the exact and lowercased key, then with the package prefix: with
     * mPackageName "demo", key "/index.html" is tried as "/demo/index.html". Only then does it
     * fall back to the full table. When only the lowercase form matches, the key comes back in its
     * original case.
     */
    public String getHitKey(String key) {
        String accurateKey = null;
        if (!mCommonAppRulesMap.isEmpty()) {
            if (mCommonAppRulesMap.containsKey(key) || mCommonAppRulesMap.containsKey(key.toLowerCase())) {
                accurateKey = key;
            } else if (mCommonAppRulesMap.containsKey("/" + mPackageName + key) || mCommonAppRulesMap.containsKey(("/" + mPackageName + key).toLowerCase())) {
                accurateKey = "/" + mPackageName + key;
            }
        }
        if (accurateKey == null && (mRulesMap.containsKey(key) || mRulesMap.containsKey(key.toLowerCase()))) {
            accurateKey = key;
        }
        return accurateKey;
    }

    /**
     * Both maps are written together, so the per-package and full tables stay in step.
     */
    public void addRule(String key, String val) {
        mCommonAppRulesMap.put(key, val);
        mRulesMap.put(key, val);
    }

    /**
     * Removes from both maps together, keeping them in step.
     */
    public void rmRule(String key) {
        mCommonAppRulesMap.remove(key);
        mRulesMap.remove(key);
    }

    /**
     * The common map wins over the full table. Unlike getHitKey, only the exact key is looked up,
     * with no lowercase or package-prefix fallback.
     */
    public String getRule(String key) {
        String value = null;
        if (!mCommonAppRulesMap.isEmpty()) {
            value = mCommonAppRulesMap.get(key);
        }
        if (value != null) {
            return value;
        }
        value = mRulesMap.get(key);
        return value;
    }

    /**
     * 遍历asset的h5apps的目录，找出其中的所有插件进行安装
     */
    public void checkAssetsResources(boolean hasChangeWgtSource) {
        File file = new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH);
        if (!file.exists()) {
            // When mkdirs reports failure, existence is checked again before one more attempt.
            if (!file.mkdirs()) {
                File dir = new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        // Shared resources are put first, so an app rule with the same path, put later, replaces
        // the shared entry.
        setShareResource();
        try {
            // An IOException while listing aborts the whole loop. The steps after the catch still
            // run.
            String[] srcFiles = H5ContainerManager.getInstance().getContext().getAssets().list("h5apps");
            String packageName;
            String installPath;
            String pkgFilePath;
            for (String fileName : srcFiles) {
                // Takes the text before the last "_": "demo_1.0.2.zip" gives package "demo".
                packageName = getSubFileName(fileName);
                innerH5Apps.put(packageName, packageName);

                installPath = H5ContainerConfig.H5APP_APPS_CACHE_PATH + packageName;
                pkgFilePath = installPath + File.separator + PkgFileName;
                // Unzips when a rescan is forced or the package folder is missing. Otherwise the
                // installed pkg.json decides.
                if (hasChangeWgtSource || !H5FileUtils.isFolderExist(installPath)) {
                    installAssetsApps(fileName, installPath, pkgFilePath, packageName, null);
                } else {
                    H5AppData h5AppData = parseData(pkgFilePath);
                    if (h5AppData != null) {
                        // If the bundled file name contains the installed version string, nothing
                        // is reinstalled. Otherwise the bundled pkg.json is read from inside the
                        // zip and compared.
                        if (!fileName.contains(h5AppData.getVersion())) {
                            //强制升级
                            try {
                                String pkgJsonString = H5ZipUtil.readPkgFileFromAssets("h5apps/" + fileName);
                                if (pkgJsonString != null && pkgJsonString.length() > 0) {
                                    H5AppBaseData baseData = JsonUtils.loadBaseJson(pkgJsonString, this);
                                    if (baseData != null) {
                                        // Deletes and reinstalls only when the bundled package
                                        // compares newer. An equal or older bundle keeps the
                                        // installed copy.
                                        if (H5AppBaseData.VERSION_COMPARATOR.compare(baseData, h5AppData) > 0) {
                                            H5FileUtils.deleteFile(installPath);
                                            installAssetsApps(fileName, installPath, pkgFilePath, packageName, null);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Registers the rules from the pkg.json parsed before any reinstall.
                        // installAssetsApps has already registered the rules of the fresh copy
                        // itself.
                        changePkgUrl(h5AppData);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Order matters here. Leftover zips are unpacked, shared resources are copied, mAll is
        // handed to the finder, and only then does the uninstall pass read mAll.
        clearFiles();

        copyAssetsToDst(H5ContainerManager.getInstance().getContext(), "resource", "h5resource");
        H5AppFinder.search(H5ContainerManager.getInstance().getContext(), mAll);
        uninstallDeletedInnerAppsAndLoadOutApp();

        // Set even when listing or installing failed along the way.
        isInited = true;


    }

    //遍历所有app,如果是预装app且asset里面不存在则删除
    public void uninstallDeletedInnerAppsAndLoadOutApp() {
        // Walks mAll, so the search in checkAssetsResources must have run first.
        List<H5AppBaseData> allApps = listInstalledAppBaseInfo();
        if (allApps != null && allApps.size() > 0) {
            // Iterates from the end and rechecks the upper bound on each pass. If getPlugins
            // returns the live list, removals made by uninstallApp cannot push the index past its
            // end.
            for (int i = allApps.size() - 1; i >= 0
                    && i >= 0 && i <= allApps.size() - 1; i--) {
                H5AppBaseData item = allApps.get(i);
                // An app without an install-info marker counts as bundled. It is removed when its
                // package no longer appears in the "h5apps" assets.
                if (!item.isRemoteInstallApp() && !innerH5Apps.containsKey(item.getPackageX())) {
                    uninstallApp(item);
                }
            }
        }
        //load all out app
        loadOutApps();
    }

    /**
     * Registers rules for every remotely installed app that is not bundled. It uses the object in
     * mAll when it is full data, and otherwise rereads pkg.json through getH5Info.
     */
    private void loadOutApps() {
        List<H5AppBaseData> allApps = listInstalledAppBaseInfo();
        if (allApps != null && allApps.size() > 0) {
            for (int i = allApps.size() - 1; i >= 0
                    && i >= 0 && i <= allApps.size() - 1; i--) {
                H5AppBaseData item = allApps.get(i);
                if (item.isRemoteInstallApp() && !innerH5Apps.containsKey(item.getPackageX())) {
                    H5AppData h5AppData;
                    if (item instanceof H5AppData) {
                        h5AppData = (H5AppData) item;
                    } else {
                        h5AppData = getH5Info(item.getPackageX());
                    }

                    changePkgUrl(h5AppData);

                }
            }
        }
    }


    //install h5app
    public H5AppData installH5App(H5UpgradeInfo h5UpgradeInfo, String localPath, H5AppIntegrityCheckCallback integrity) {
        H5AppData h5AppData = null;
        // Proceeds only with upgrade info present, an existing local package file, and a package
        // name whose path resolves inside the apps cache. Otherwise it returns null and changes
        // nothing.
        if (h5UpgradeInfo != null && H5FileUtils.isFileExist(localPath)
                && isInAppsCache(h5UpgradeInfo.getPackageName())) {
            // Counts attempts per package across recursive retries. The first call records 1.
            int times = 0;
            if (installingApps.get(h5UpgradeInfo.getPackageName()) != null) {
                times = installingApps.get(h5UpgradeInfo.getPackageName());
            }
            installingApps.put(h5UpgradeInfo.getPackageName(), times + 1);

            boolean isForce = (h5UpgradeInfo.getForced() == 1);
            String installPath = H5ContainerConfig.H5APP_APPS_CACHE_PATH + h5UpgradeInfo.getPackageName();
            String pkgFilePath = installPath + File.separator + PkgFileName;
            if (isForce || !H5FileUtils.isFolderExist(installPath)) {
                try {
                    // The archive is unzipped into the cache root, so pkg.json is expected under a
                    // top-level folder named after the package. If it isn't there, parseData
                    // returns null.
                    H5ZipUtil.UnZipFolder(localPath, H5ContainerConfig.H5APP_APPS_CACHE_PATH);
                    h5AppData = parseData(pkgFilePath);
                    changePkgUrl(h5AppData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                h5AppData = parseData(pkgFilePath);
                // Unzips again over a freshly deleted folder unless the installed versionCode
                // equals the upgrade's, compared as text: installed "12" matches an upgrade
                // versionCode of 12.
                if (h5AppData == null || h5AppData.getVersionCode() == null ||
                        !h5AppData.getVersionCode().equalsIgnoreCase(h5UpgradeInfo.getVersionCode() + "")) {
                    H5FileUtils.deleteFile(installPath);
                    try {
                        H5ZipUtil.UnZipFolder(localPath, H5ContainerConfig.H5APP_APPS_CACHE_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reparses after the possible reinstall so the registered rules reflect the files
                // now on disk.
                h5AppData = parseData(pkgFilePath);
                changePkgUrl(h5AppData);
            }
            // This marker makes isRemoteInstallApp true, which keeps the app through
            // uninstallDeletedInnerAppsAndLoadOutApp. It is written before the check, and a failed
            // check deletes it with the whole folder.
            H5FileUtils.writeFile(installPath
                    + File.separator + InstallInfoFileName, "" + System.currentTimeMillis());
            FileLog.d("installH5App", "installed path" + installPath);
            if (H5ZipUtil.checkUnZipFiles(H5ContainerConfig.H5APP_APPS_CACHE_PATH + h5UpgradeInfo.getPackageName(), h5AppData)) {
                FileLog.d("Check " + h5UpgradeInfo.getPackageName() + " unzip files success");
                if (integrity != null) {
                    // The third argument is true for remote installs; installAssetsApps passes
                    // false.
                    integrity.onH5AppCheckFinished(true, h5UpgradeInfo.getPackageName(), true);
                }
                installingApps.remove(h5UpgradeInfo.getPackageName());
                h5AppData.setIntegral(true);
            } else {
                uninstallApp(h5UpgradeInfo.getPackageName());
                // Counts 1 to 3 recurse with the same archive. At count 4 the package is marked
                // INSTALL_FAILED and the callback reports false.
                if (installingApps.get(h5UpgradeInfo.getPackageName()) <= MAX_TRY_INSTALL_TIMES) {
                    FileLog.d("Fail to check " + h5UpgradeInfo.getPackageName() + " unzip files,reinstall for "
                            + installingApps.get(h5UpgradeInfo.getPackageName()) + " times");
                    return installH5App(h5UpgradeInfo, localPath, integrity);
                } else {
                    if (integrity != null) {
                        integrity.onH5AppCheckFinished(false, h5UpgradeInfo.getPackageName(), true);
                    }
                    installingApps.put(h5UpgradeInfo.getPackageName(), INSTALL_FAILED);

                    FileLog.d("Fail to reinstall " + h5UpgradeInfo.getPackageName());
                }

            }
            // Every recursion level reaches this block, so on a retry chain each level with parsed
            // data adds it to mAll and deletes localPath.
            if (h5AppData != null) {
                h5AppData.setRemoteInstallApp(true);
                mAll.addBuiltout(h5AppData);
                H5FileUtils.deleteFile(localPath);
            }
        }
        return h5AppData;
    }

    public boolean isAppInstalling(String packageName) {
        // Also true for a package left at the INSTALL_FAILED marker, not only during an install.
        return installingApps.get(packageName) != null;
    }

    public boolean uninstallApp(String packageName) {
        H5AppBaseData data = getH5Info(packageName);
        return uninstallApp(data);
    }

    //卸载app
    public boolean uninstallApp(H5AppBaseData h5App) {
        // The entry is removed from mAll before the path check, so a name outside the cache still
        // leaves mAll. It then returns false without touching disk.
        if (h5App != null) {
            mAll.remove(h5App);
            if (!isInAppsCache(h5App.getPackageX())) {
                return false;
            }
            // Returns the result of deleting the whole package folder.
            return H5FileUtils.deleteFile(H5ContainerConfig.H5APP_APPS_CACHE_PATH + h5App.getPackageX());
        }
        return false;
    }

    /**
     * Compares canonical paths. A name such as "../other" resolves outside the cache directory and
     * is rejected, and so are null and empty names.
     */
    private static boolean isInAppsCache(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            String basePath = new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH).getCanonicalPath();
            String targetPath = new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH + packageName).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    public H5AppData getH5Info(String name) {
        // An entry in mAll that is already full data is returned without touching disk. A
        // base-only entry or no entry falls through to reading pkg.json.
        H5AppBaseData plugin = mAll.getPlugin(name);
        if (plugin != null && plugin instanceof H5AppData) {
            return (H5AppData) plugin;
        }

        String path = H5ContainerConfig.H5APP_APPS_CACHE_PATH + name + File.separator + PkgFileName;
        if (!H5FileUtils.isFileExist(path)) {
            return null;
        }
        H5AppData h5AppData = null;
        try {
            h5AppData = JsonUtils.loadJson(new FileInputStream(path), this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (h5AppData != null) {
            // The remote flag is derived from the presence of the install-info marker, not from
            // anything in pkg.json.
            h5AppData.setRemoteInstallApp(isRemoteInstallApp(name));
        }
        return h5AppData;
    }

    public static boolean isRemoteInstallApp(String name) {
        // Only the presence of the marker file matters; its timestamp content is never read here.
        String path = H5ContainerConfig.H5APP_APPS_CACHE_PATH + name + File.separator + InstallInfoFileName;
        File infoF = new File(path);
        if (infoF.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isAppExist(String name) {
        // An app counts as present exactly when its pkg.json file exists.
        String path = H5ContainerConfig.H5APP_APPS_CACHE_PATH + name + File.separator + H5DataHelper.PkgFileName;
        File infoF = new File(path);
        if (infoF.exists()) {
            return true;
        }
        return false;
    }

    public List<H5AppBaseData> listInstalledAppBaseInfo() {
        return mAll.getPlugins();
    }

    /**
     * For each zip left in the apps cache, it deletes the folder named by the text before the
     * first "_", unzips the zip beside itself and deletes it. "demo_1.0.zip" replaces folder
     * "demo". A name without "_" makes substring throw; the catch absorbs it and that zip remains.
     */
    private void clearFiles() {
        List<File> allZips = new ArrayList<>();
        List<File> files = H5FileUtils.getFilesFromFolder(H5ContainerConfig.H5APP_APPS_CACHE_PATH, allZips, ".zip");
        if (files != null) {
            for (File file : files) {
                try {
                    H5FileUtils.deleteFile(H5ContainerConfig.H5APP_APPS_CACHE_PATH + file.getName().substring(0, file.getName().indexOf("_")));
                    H5ZipUtil.UnZipFolder(file.getAbsolutePath(), file.getParent());
                    H5FileUtils.deleteFile(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在插件目录中查找pkg.json，把第一个可解析的插件的映射规则加入资源映射表
     *
     * @param pkgDirPath 插件的目录
     */
    public void changePkgUrl(String pkgDirPath) {
        // Goes through the pkg.json files returned by getFilesFromFolder and stops at the first
        // that parses. A missing or unparseable file moves on to the next.
        String pkgFileName = "pkg.json";
        List<File> allPkgJsonFiles = new ArrayList<>();
        List<File> files = H5FileUtils.getFilesFromFolder(pkgDirPath, allPkgJsonFiles, pkgFileName);
        if (files != null) {
            if (files.size() > 0) {
                for (File file : files) {
                    try {
                        H5AppData json = JsonUtils.loadJson(new FileInputStream(file), this);
                        if (json != null) {
                            changePkgUrl(json);
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 把插件中的映射规则加入资源映射表，指向本地缓存文件
     *
     * @param data 插件的描述对象
     */
    public void changePkgUrl(H5AppData data) {
        // Skips data without a protocol list or host. Otherwise it adds each valid rule to the
        // table. A rule with path "/demo/index.html" and file "demo/index.html" maps to the cache
        // path string followed directly by "demo/index.html", with no separator inserted.
        if (data == null) {
            return;
        } else {
            try {
                if (!valideLocalData(data)) {
                    return;
                }
                // A configured HostPort replaces the host from pkg.json, and this change is made
                // on the data object itself.
                if (!isEmpty(H5ContainerConfig.HostPort))
                    data.setHost(H5ContainerConfig.HostPort);
                List<H5AppData.RulesBean> rules = data.getRules();
                for (H5AppData.RulesBean rule : rules) {

                    if (!valideRule(rule)) {
                        continue;
                    }
                    mRulesMap.put(rule.getPath(), H5ContainerConfig.H5APP_APPS_CACHE_PATH + rule.getFile());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both a non-empty protocol list and a non-empty host are required; a rule table built from
     * data without them would have no server to fall back on.
     */
    public boolean valideLocalData(H5AppData data) {
        List<String> protocol = data.getProtocol();
        String host = data.getHost();
        if (protocol == null || protocol.size() <= 0 || isEmpty(host)) {
            return false;
        }
        return true;
    }

    /**
     * Rejects only rules whose lowercased file ends in .js, .css, .html, .png, .jpg, .jpeg or .gif
     * and starts with the separator plus "h5resource". "/h5resource/A.JS" is rejected, while
     * "/h5resource/a.svg", a null rule and an empty file pass.
     */
    public boolean valideRule(H5AppData.RulesBean rule) {
        if (rule == null) {
            return true;
        }
        String ruleFile = rule.getFile();
        if (isEmpty(ruleFile)) {
            return true;
        }
        ruleFile = ruleFile.toLowerCase();
        if (ruleFile.endsWith(".js") || ruleFile.endsWith(".css") || ruleFile.endsWith(".html") ||
                ruleFile.endsWith(".png") || ruleFile.endsWith(".jpg") || ruleFile.endsWith(".jpeg") ||
                ruleFile.endsWith(".gif")) {
            if (ruleFile.startsWith(File.separator + "h5resource")) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * 根据协议，ip，插件名和映射规则生成远程访问的url
     *
     * @param data 插件数据对象
     * @param rule 路径映射规则
     * @return 远程访问的url
     */
    public static String generateRemoteUrl(H5AppData data, H5AppData.RulesBean rule) {
        if (data == null || rule == null) {
            return null;
        } else {
            List<String> protocol = data.getProtocol();
            String host = data.getHost();
            if (protocol == null || protocol.size() < 1) {
                return null;
            }
            String relativeFilePath = rule.getFile();
            String remoteUrl = protocol.get(0) + "://" + host
                    + relativeFilePath.replace(data.getPackageX(), "");
            return remoteUrl;
        }
    }

    public String genRemoteUrl(String subPath) {
        return mAll.genRemoteUrl(subPath);
    }

    public String getPluginEnterUrl(String name) {
        H5AppData data = null;
        H5AppBaseData h5AppData = getH5Info(name);
        if (h5AppData instanceof H5AppData) {
            data = (H5AppData) h5AppData;
        }
        if (data == null) {
            return null;
        } else {
            String url = null;
            List<String> protocols = data.getProtocol();
            String ip = data.getHost();
            String entryFile = data.getEntryFile();
            if (protocols == null || protocols.size() < 1) {
                return null;
            }
            if (entryFile == null || entryFile.length() < 1) {
                return null;
            }
            url = protocols.get(0) + "://" + ip + "/" + data.getPackageX() + "/" + entryFile;
            return url;
        }

    }


    /**
     * Copies full-table entries whose key starts with "/" plus the package name. Earlier entries
     * are not cleared, so clearCommonAppRulesMap must run first to drop another package's rules.
     */
    public void setCommonAppRulesMap(String packageName) {
        mPackageName = packageName;
        Set<Map.Entry<String, String>> entrySet = mRulesMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().startsWith("/" + packageName)) {
                mCommonAppRulesMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void clearCommonAppRulesMap() {
        mCommonAppRulesMap.clear();
    }

    private boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }


    /**
     * Cuts at the last "_", so "my_app_1.0.zip" gives "my_app". A name without "_" is returned
     * whole, and a null or empty name gives null.
     */
    private String getSubFileName(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        else {
            int index = fileName.lastIndexOf("_");
            if (index > -1) {
                return fileName.substring(0, index);
            }
            return fileName;
        }
    }

    /**
     * 解析插件数据对象
     */
    public H5AppData parseData(String pkgFilePath) {
        // Returns null when the file does not exist. Callers such as changePkgUrl treat null as
        // nothing to register.
        H5AppData h5AppData = null;
        try {
            h5AppData = JsonUtils.loadJson(new FileInputStream(pkgFilePath), this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return h5AppData;
    }

    /**
     * 更新本地插件信息
     */
    public boolean updateLocalAppInfo(H5AppData appInfo) {
        // Overwrites the package's pkg.json with only the fields marked for exposure to Gson.
        // Fields without that annotation are not written back.
        String installPath = H5ContainerConfig.H5APP_APPS_CACHE_PATH + appInfo.getPackageX();
        return H5FileUtils.writeFile(installPath
                + File.separator + PkgFileName, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(appInfo));
    }


    /**
     * 安装解压
     */
    public void installAssetsApps(String fileName, String installPath, String pkgFilePath, String packageName, H5AppIntegrityCheckCallback integrity) {
        // Shares the attempt counter with installH5App, so attempts for one package add up across
        // both paths.
        int times = 0;
        if (installingApps.get(packageName) != null) {
            times = installingApps.get(packageName);
        }
        installingApps.put(packageName, times + 1);
        try {
            // Unzips straight from the asset stream into the cache root. An IOException is only
            // logged, and the check below then fails and triggers a retry.
            H5ZipUtil.UnZipFolder(H5ContainerManager.getInstance().getContext().getAssets().open("h5apps/" + fileName), H5ContainerConfig.H5APP_APPS_CACHE_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        H5AppData h5AppData = parseData(pkgFilePath);
        FileLog.d("installAssetsApps", "installed path" + installPath);
        if (H5ZipUtil.checkUnZipFiles(installPath, h5AppData)) {
            FileLog.d("Check " + packageName + " unzip files success");
            installingApps.remove(packageName);
            if (integrity != null) {
                integrity.onH5AppCheckFinished(true, packageName, false);
            }
            h5AppData.setIntegral(true);
        } else {
            uninstallApp(packageName);
            if (installingApps.get(packageName) <= MAX_TRY_INSTALL_TIMES) {
                // The retry runs before this log line, so the logged count is the one left after
                // all nested attempts.
                installAssetsApps(fileName, installPath, pkgFilePath, packageName, integrity);
                FileLog.d("Fail to check " + packageName + " unzip files,reinstall for " + installingApps.get(packageName) + " times");
            } else {
                installingApps.put(packageName, INSTALL_FAILED);
                if (integrity != null) {
                    integrity.onH5AppCheckFinished(false, packageName, false);
                }
                FileLog.d("Fail to reinstall " + packageName);
            }

        }
        // Runs at every recursion level, so rules from each level's parsed data are registered.
        changePkgUrl(h5AppData);
    }

    /**
     * Mirrors an asset tree into H5APP_CACHE_PATH. An asset path that lists children is treated as
     * a directory and handled recursively, and any other path is copied as a file in 1024-byte
     * chunks. The empty-source branch avoids a leading separator when copying from the asset root.
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        AssetManager assets = context.getAssets();
        InputStream is = null;
        OutputStream out = null;
        try {
            String fileNames[] = assets.list(srcPath);
            //说明是文件夹,递归
            if (fileNames.length > 0) {
                File file = new File(H5ContainerConfig.H5APP_CACHE_PATH, dstPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator + fileName,
                                dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                }
            } else {
                File outFile = new File(H5ContainerConfig.H5APP_CACHE_PATH, dstPath);
                is = assets.open(srcPath);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    out.write(buffer, 0, byteCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately, so a failure closing the output still lets the
            // input close.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
