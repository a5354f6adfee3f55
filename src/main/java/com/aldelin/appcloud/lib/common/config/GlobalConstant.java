/*
 * Builds storage paths and file names from the external storage directory and the host package
 * name as the class loads. init swaps in a new project root and recomputes each path built from
 * ROOT_PROJECT, then sets the image compress flag and bitmap size limit. A path string read before
 * init is not updated by it.
 */
package com.aldelin.appcloud.lib.common.config;

import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;

public class GlobalConstant {
    public static final String KEY_MAX = "key_max";
    public static String SDCARD_PATH = android.os.Environment.getExternalStorageDirectory().getPath();
    public static String PROVIDER_File_authorities = "com.aldelin.appcloud.fileProvider";
    public static long ONE_DAY_TIME = 1000L * 60L * 60L * 24L;
    public static long HALF_MINUTE = 1000L * 30L;
    public static long MAX_DELAY_TIME = 120;

    public static long BASE_DELAY_TIME = 2;
    /**
     * Utils.getHostContext() runs during class initialization, so the first use of any field here
     * makes that call. For a package a.b.c, PREFERENCE_NAME is a.b.c_preferences, DB_NAME is
     * a_b_c, APK_NAME is a_b_c.apk and CONFIG_ROOT_PATH is a/b/c/support/.
     */
    public static String PKG_NAME = Utils.getHostContext().getPackageName();
    public static String PREFERENCE_NAME = PKG_NAME + "_preferences";
    public static String DB_NAME = PKG_NAME.replace(".", "_");
    // 项目的根目录，可通过init重新赋值
    public static String ROOT_PROJECT = "tq_storage";
    // 存储缓存文件的根目录
    public static String ROOT_STORAGE_PATH = SDCARD_PATH + File.separator + ROOT_PROJECT + File.separator;
    // 图片缓存路径
    public static String IMAGE_CACHE_PATH = ROOT_STORAGE_PATH + "cache/image/";
    // 录音缓存路径
    public static String RECORDING_CACHE_PATH = ROOT_STORAGE_PATH + "cache/recording/";
    // 图片附件存储路径
    public static String IMAGE_PATH = ROOT_STORAGE_PATH + "attachments/images/";
    // 录音附件存储路径
    public static String RECORDING_PATH = ROOT_STORAGE_PATH + "attachments/recordings/";
    // 百度离线地图存储路径
    public static String BAIDU_OFF_LINE_MAP_PATH = SDCARD_PATH + "/BaiduMapSDK/vmp/h";
    // log文件
    public static String LOG_DIR_PATH = ROOT_PROJECT + File.separator + "log/";
    public static String PICTURE_NAME = "tq_picture.png";
    public static String APK_NAME = DB_NAME + ".apk";
    public static String SEPARATOR = ",";
    public static String SEMICOLON = ";";
    public static String CONFIG_ROOT_PATH = PKG_NAME.replace(".", "/") + "/support/";
    public static int MAXIMUM_BITMAP_SIZE = 5;
    public static boolean enable_image_compress = false;

    /**
     * ROOT_STORAGE_PATH must be rebuilt before the four cache and attachment paths, because they
     * concatenate it. With root "x", IMAGE_CACHE_PATH becomes SDCARD_PATH + "/x/cache/image/".
     * BAIDU_OFF_LINE_MAP_PATH and the package-derived names are left unchanged.
     */
    public static final void init(String ROOT_PROJECT_, boolean enable_image_compress_, int MAXIMUM_BITMAP_SIZE_) {
        ROOT_PROJECT = ROOT_PROJECT_;
        ROOT_STORAGE_PATH = SDCARD_PATH + File.separator + ROOT_PROJECT + File.separator;
        IMAGE_CACHE_PATH = ROOT_STORAGE_PATH + "cache/image/";
        RECORDING_CACHE_PATH = ROOT_STORAGE_PATH + "cache/recording/";
        IMAGE_PATH = ROOT_STORAGE_PATH + "attachments/images/";
        RECORDING_PATH = ROOT_STORAGE_PATH + "attachments/recordings/";
        // Stays relative to ROOT_PROJECT without the SDCARD_PATH prefix, unlike the other paths.
        LOG_DIR_PATH = ROOT_PROJECT + File.separator + "log/";
        enable_image_compress = enable_image_compress_;
        MAXIMUM_BITMAP_SIZE = MAXIMUM_BITMAP_SIZE_;
    }
}
