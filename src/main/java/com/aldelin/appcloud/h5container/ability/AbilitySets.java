/*
 * Holds global static settings for the ability module. Each setting has a setter and a getter that
 * falls back to a built-in default when nothing usable has been set. Boolean settings are stored
 * as ints, where -1 means unset, 0 means false and 1 means true, so an unset default can be told
 * apart from an explicit false. Defaults come from the nested DefaultSets, and its cache folder
 * depends on AbilityManager having been initialised.
 */
package com.aldelin.appcloud.h5container.ability;

import android.text.TextUtils;

import com.aldelin.appcloud.h5container.ability.model.PhotoInfo;
import com.aldelin.appcloud.h5container.ability.model.ShortVideoInfo;

/**
 * 这是Ability在使用时可配置的设置
 * 几乎所有配置项可给出默认值
 */
public class AbilitySets {
    /**
     * Null or empty means the external cache dir of AbilityManager's context is used instead.
     */
    private static String abilityCachePath;
    /**
     * 传输进度刷新间隔
     */
    private static int fileTransformProgressInterval = 200;
    private static PhotoInfo photoInfo;
    private static ShortVideoInfo shortVideoInfo;
    /**
     * 是否打印Ability的log
     * -1为默认状态，即使用默认值
     */
    private static int isLog = -1;
    /**
     * Uses the same -1/0/1 scheme as isLog.
     */
    private static int isFullscreens = -1;
    /**
     * -1 means unset. Any other int, including 0, is returned as it is, and setting -1 again
     * brings the default back.
     */
    private static int statusBackground = -1;
    private static String userAgent = "";

    public static String getAbilityCachePath() {
        if (TextUtils.isEmpty(abilityCachePath)) {
            return DefaultSets.getInstance().getDefaultAbilityCacheDir();
        }
        return abilityCachePath;
    }

    public static void setAbilityCachePath(String cachePath) {
        abilityCachePath = cachePath;
    }

    public static int getFileTransformProgressInterval() {
        return fileTransformProgressInterval;
    }

    public static void setFileTransformProgressInterval(int progressInterval) {
        fileTransformProgressInterval = progressInterval;
    }

    public static PhotoInfo getPhotoInfo() {
        return photoInfo == null
                ? PhotoInfo.getDefault()
                : photoInfo;
    }

    public static void setPhotoInfo(PhotoInfo photoInfoSet) {
        photoInfo = photoInfoSet;
    }

    public static ShortVideoInfo getShortVideoInfo() {
        return shortVideoInfo == null
                ? ShortVideoInfo.getDefault()
                : shortVideoInfo;
    }

    /**
     * Setter for the value getShortVideoInfo returns; passing null restores the default.
     */
    public static void setSmallVideoInfo(ShortVideoInfo shortVideoInfoSet) {
        shortVideoInfo = shortVideoInfoSet;
    }

    public static boolean getIsLog() {
        if (isLog == -1) {
            return DefaultSets.getInstance().getDefaultUsLog();
        } else if (isLog == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores only 1 or 0. No setter writes -1 again, so once this is called the default is never
     * consulted for logging.
     */
    public static void setIsLog(boolean isLogSet) {
        if (isLogSet) {
            isLog = 1;
        } else {
            isLog = 0;
        }
    }

    public static boolean getIsFullscreens() {
        if (isFullscreens == -1) {
            return DefaultSets.getInstance().getDefaultFullscreens();
        } else if (isFullscreens == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void setIsFullscreens(boolean isFullscreensSet) {
        if (isFullscreensSet) {
            isFullscreens = 1;
        } else {
            isFullscreens = 0;
        }
    }

    public static int getStatusBackground() {
        return statusBackground == -1
                ? DefaultSets.getInstance().getDefaultStatusBarBackground()
                : statusBackground;
    }

    public static void setStatusBackground(int statusBackgroundSet) {
        statusBackground = statusBackgroundSet;
    }

    public static String getUserAgent() {
        return TextUtils.isEmpty(userAgent)
                ? DefaultSets.getInstance().getDefaultUserAgent()
                : userAgent;
    }

    public static void setUserAgent(String userAgentSet) {
        userAgent = userAgentSet;
    }


    private static class DefaultSets {
        private static DefaultSets instance;

        /**
         * Creates the holder lazily on first use, without locking.
         */
        public static DefaultSets getInstance() {
            if (instance == null) {
                instance = new DefaultSets();
            }
            return instance;
        }

        /**
         * Returns null if the manager has no context yet or no external cache dir is available.
         * Either case makes the chained call throw, and the exception is caught here.
         */
        private String getDefaultAbilityCacheDir() {
            try {
                return AbilityManager.getInstance().getContext().getExternalCacheDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private boolean getDefaultUsLog() {
            return false;
        }

        private boolean getDefaultFullscreens() {
            return false;
        }

        private int getDefaultStatusBarBackground() {
            return 0;
        }

        private String getDefaultUserAgent() {
            return "";
        }
    }
}
