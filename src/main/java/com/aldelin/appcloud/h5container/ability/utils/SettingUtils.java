/*
 * A lazily created singleton that keeps the container's settings in the "abilityConfig" key-value
 * storage: the log switch, fullscreen mode, status-bar colour, user agent, photo output size and
 * short-video limits. On first creation it copies the defaults from AbilitySets into that storage
 * once, guarded by a first-time flag. After that, every getter and setter reads or writes the
 * storage directly, so there is no cached copy to keep in sync.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.ability.model.PhotoInfo;
import com.aldelin.appcloud.h5container.ability.model.ShortVideoInfo;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.KeyValueManager;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

/**
 * 用于存取配置信息
 */
public class SettingUtils {

    /**
     * These strings are the persisted keys; renaming one orphans any value already saved under the
     * old key.
     */
    private static String IS_FIRST_TIME = "isFirstTime";
    private static String OUTPUT_X = "outputX";
    private static String OUTPUT_Y = "outputY";
    private static String VIDEO_MAX_TIME = "maxTime";
    private static String VIDEO_MIN_TIME = "minTime";
    private static String VIDEO_CAPTURE_TIME = "captureTime";
    private static String VIDEO_NEED_COMPRESSION = "needCompression";
    private static String IS_LOG = "isLog";
    private static String IS_FULLSCREEN = "isFullScreen";
    private static String STATUSBAR_COLOR = "statusBarColor";
    private static String USER_AGENT = "userAgent";

    /**
     * The holder class is initialised on the first call, so the JVM's class-loading rules make
     * creation lazy and thread-safe. The seeding in the constructor therefore runs at most once
     * per process.
     */
    public final static SettingUtils getInstance() {
        return SettingUtilsHolder.INSTANCE;
    }

    private SettingUtils() {
        prepareConfig();
    }

    private static class SettingUtilsHolder {
        private static final SettingUtils INSTANCE = new SettingUtils();
    }

    protected void prepareConfig() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        // A missing flag reads as true, so a fresh install is seeded. Once the flag is stored as
        // false at the end of this method, the defaults are never written again, even if the
        // AbilitySets values change.
        boolean isFirstTime = localStorage.getBoolean(IS_FIRST_TIME, true);
        if (!isFirstTime) return;
        localStorage.putBoolean(IS_LOG, AbilitySets.getIsLog());
        localStorage.putBoolean(IS_FULLSCREEN, AbilitySets.getIsFullscreens());
        localStorage.putInt(STATUSBAR_COLOR, AbilitySets.getStatusBackground());
        localStorage.putString(USER_AGENT, AbilitySets.getUserAgent());
        PhotoInfo photoInfo = AbilitySets.getPhotoInfo();
        ShortVideoInfo shortVideoInfo = AbilitySets.getShortVideoInfo();

        // photoInfo and shortVideoInfo are used without null checks, so AbilitySets must supply
        // both before the first getInstance call.
        localStorage.putInt(OUTPUT_X, photoInfo.outputX);
        localStorage.putInt(OUTPUT_Y, photoInfo.outputY);
        localStorage.putInt(VIDEO_MAX_TIME, shortVideoInfo.maxTime);
        localStorage.putInt(VIDEO_MIN_TIME, shortVideoInfo.minTime);
        localStorage.putInt(VIDEO_CAPTURE_TIME, shortVideoInfo.captureTime);
        localStorage.putBoolean(VIDEO_NEED_COMPRESSION, shortVideoInfo.needCompress);
        // The flag is written last. If an earlier put throws, the flag stays unset, and a later
        // process tries seeding again.
        localStorage.putBoolean(IS_FIRST_TIME, false);
    }

    /**
     * 设置基础配置 Log、全屏、状态栏颜色、userAgent
     *
     * @param isLog          是否Log
     * @param isFullscreens  是否全屏
     * @param statusColor    状态栏颜色
     * @param userAgent      userAgent
     */
    public void setBaseConfig(boolean isLog, boolean isFullscreens, int statusColor, String userAgent) {

        // The first-time flag is not touched here. This instance method can only run after the
        // constructor, which has already seeded the storage and cleared the flag.
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        localStorage.putBoolean(IS_LOG, isLog);
        localStorage.putBoolean(IS_FULLSCREEN, isFullscreens);
        localStorage.putInt(STATUSBAR_COLOR, statusColor);
        localStorage.putString(USER_AGENT,userAgent);
    }

    /**
     * 设置媒体配置 图片输出尺寸、录像时长、是否压缩视频
     *
     * @param outputX                   图片相片宽度
     * @param outputY                   图片相片高度
     * @param maxTime                   视频最长录制时长
     * @param minTime                   视频最短录制时长
     * @param captureTime               视频录制时长
     * @param needCompression           是否压缩视频
     */
    public void setMediaConfig(int outputX, int outputY, int maxTime, int minTime, int captureTime, boolean needCompression) {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        // Marks the storage as configured, so seeding in a later process will not overwrite these
        // media values.
        localStorage.putBoolean(IS_FIRST_TIME, false);
        localStorage.putInt(OUTPUT_X, outputX);
        localStorage.putInt(OUTPUT_Y, outputY);
        localStorage.putInt(VIDEO_MAX_TIME, maxTime);
        localStorage.putInt(VIDEO_MIN_TIME, minTime);
        localStorage.putInt(VIDEO_CAPTURE_TIME, captureTime);
        localStorage.putBoolean(VIDEO_NEED_COMPRESSION, needCompression);
    }

    public int getOutputX() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        // When a key is unset, the integer getters fall back to 0, the boolean getters to false,
        // and the user agent to an empty string.
        return localStorage.getInt(OUTPUT_X, 0);
    }

    public int getOutputY() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getInt(OUTPUT_Y, 0);
    }

    public int getVideoMaxTime() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getInt(VIDEO_MAX_TIME, 0);
    }

    public int getVideoMinTime() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getInt(VIDEO_MIN_TIME, 0);
    }

    public long getVideoCaptureTime() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getLong(VIDEO_CAPTURE_TIME, 0L);
    }

    public boolean getVideoNeedCompression() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getBoolean(VIDEO_NEED_COMPRESSION, false);
    }

    public boolean getIsLog() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        // LogUtils calls this for every message, so each log line costs one storage lookup.
        return localStorage.getBoolean(IS_LOG, false);
    }

    public void setIsLog(boolean isLog) {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        localStorage.putBoolean(IS_LOG, isLog);
    }

    public boolean getIsFullScreen() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getBoolean(IS_FULLSCREEN, false);
    }

    public void setIsFullScreen(boolean isFull) {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        localStorage.putBoolean(IS_FULLSCREEN, isFull);
    }

    public int getStatusBarColor() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getInt(STATUSBAR_COLOR, 0);
    }

    public void setStatusBarColor(int color) {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        localStorage.putInt(STATUSBAR_COLOR, color);
    }

    public String getUserAgent() {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        return localStorage.getString(USER_AGENT, "");
    }

    public void setUserAgent(String userAgent) {
        KeyValueStorage localStorage = KeyValueManager.getInstance().getStorage("abilityConfig");
        localStorage.putString(USER_AGENT, userAgent);
    }
}
