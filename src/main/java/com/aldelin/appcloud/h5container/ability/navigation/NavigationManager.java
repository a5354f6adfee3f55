/*
 * Process-wide singleton that tracks the container's open app pages and the splash page currently
 * shown. Pages register by key in onPageCreate and leave in onPageDestory, and both calls keep
 * currentPage in step. exitApplication finishes the host activities and then every registered
 * page. A registered ISplash receives update calls until it is closed once. The class also owns
 * the cache directory that SplashDownloadEngine fills with the splash background.
 */
package com.aldelin.appcloud.h5container.ability.navigation;

import android.app.Activity;

import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.ability.model.SplashInfo;
import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 描述: 应用页面与启动页管理
 */

public class NavigationManager {

    // Activity栈，当退出的时候，将activity全部移除出去。
    ConcurrentSkipListMap<String, Activity> mActivityStack = new ConcurrentSkipListMap<>();
    private ISplash iSplashPage;
    private Activity currentPage;
    private String splashPath;
    private final String SPLASH_BACKGROUND_PATH = "splash";

    public static final NavigationManager getInstance() {
        return NavigationManagerHolder.INSTANCE;
    }

    public void onPageCreate(String mAppIndex, Activity app) {
        // A duplicate key replaces the earlier activity, and the newly created page becomes
        // current.
        mActivityStack.put(mAppIndex, app);
        currentPage = app;
    }

    public void onPageDestory(String mAppIndex) {
        mActivityStack.remove(mAppIndex);
        // The map is sorted by key, so lastEntry holds the greatest key, not the most recently
        // added page. With keys a, c, b opened in that order, destroying b makes c current.
        Map.Entry<String, Activity> last = mActivityStack.lastEntry();
        if (last != null)
            currentPage = last.getValue();
        else
            currentPage = null;
    }

    public void exitApplication() {
        //关闭宿主Activity
        ActivityDynamicAccumulator.get().finishAllActivity();
        //关闭应用Activity
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            try {
                for (Map.Entry<String, Activity> entry : mActivityStack.entrySet()) {
                    // Pages that are already finishing are skipped. An exception from any finish
                    // call stops the loop and is only printed.
                    if (!entry.getValue().isFinishing()) {
                        entry.getValue().finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Activity getCurrentPage() {
        return currentPage;
    }

    public Activity getAppPage(String appKey) {
        return mActivityStack.get(appKey);
    }

    public void setSplash(ISplash splashPage) {
        this.iSplashPage = splashPage;
    }

    public void closeSplash() {
        if (hasSplash()) {
            iSplashPage.closeSplashPage();
            // Cleared after closing so that a second closeSplash or a later updateSplash does
            // nothing.
            iSplashPage = null;
        }
    }

    public boolean hasSplash() {
        return iSplashPage != null;
    }

    public void updateSplash(SplashInfo splashInfo) {
        if (hasSplash()) iSplashPage.updateSplashPage(splashInfo);
    }

    public String getSplashBackgroundParentPath() {
        if (splashPath == null) {
            // The path is built once and cached and ends with a separator; the directory is
            // recreated on every call if it is missing.
            splashPath = AbilitySets.getAbilityCachePath() + File.separator + SPLASH_BACKGROUND_PATH + File.separator;
        }
        File file = new File(splashPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return splashPath;
    }

    public String getSplashBackgroundPath() {
        File file = new File(getSplashBackgroundParentPath());
        File[] cPlugs = file.listFiles();
        for (File cPlug : cPlugs) {
            // Returns the directory's path, not the file's, as soon as any entry's name starts
            // with splash; otherwise the method returns null.
            if (cPlug.getName().startsWith("splash")) {
                return file.getPath();
            }
        }
        return null;
    }

    private NavigationManager() {
    }

    private static class NavigationManagerHolder {

        private static final NavigationManager INSTANCE = new NavigationManager();

    }
}
