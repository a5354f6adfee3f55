/*
 * Holds app-wide settings as mutable static fields: upload chunk sizes, log file names and size
 * limits, temp directory names, timing intervals and bitmap options. Two checks compare the
 * mutable network_type with the wifi and mobile constants. getBasePath joins the SD path from
 * Utils with TMPDIRNAME, which setTMPDIRNAME can change at run time.
 */
package com.aldelin.appcloud.lib.common.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.aldelin.appcloud.lib.common.utils.Utils;

public class AldelinConfig {
    /**
     * 1024 * 10 = 10240; the voice chunk size below is 1024 * 30 = 30720.
     */
    public static int CHUNK_UPLOAD_SIZE = 1024 * 10;
    public static int VOICE_CHUNK_UPLOAD_SIZE = 1024 * 30;
    public static int PHOTO_DELAY_TIME = 300;
    public static String LOG_ERROR_FILE = "log_error.log";
    public static String FATAL_ERROR_FILE = "fatal_error.log";
    /**
     * 1024 * 200 = 204800; PERFORMANCE_SAMPLE_FILE_MAX_SIZE below is 5120 * 10 = 51200.
     */
    public static long FATAL_ERROR_FILE_MAX_SIZE = 1024 * 200;
    public static long FATAL_ERROR_FILE_UPLOAD_SIZE = 50;
    public static String FATAL_ERROR_DEBUG_FILE = "fatal_error_debug.log";
    public static String PERFORMANCE_SAMPLE_FILE = "performance_sample.log";
    public static long PERFORMANCE_SAMPLE_FILE_MAX_SIZE = 5120 *10;

    public static String TMPDIRNAME = "ecommunit";
    public static String LOCAL_PIC_DIR = "photos";//图片在本地的存储目录

    public static String TMP_PIC_DIR_NAME = "image";
    public static String TMP_VOI_DIR_NAME = "voice";
    public static String TMP_LOG_DIR_NAME = "log";
    public static String TMP_LOGBAK_DIR_NAME = "logbak";
    public static String TMP_SHARE_DIR_NAME = "share";
    public static String TMP_HOTSPOT_DIR_NAME = "hotspot";

    public static String SETTINGFILE = "settings";

    /** 同步最大次数 */
    public static int SYNC_MAX_TIMES = 10;
    /** 同步间隔 一分钟 */
    public static int SYNC_TIME_INTERVAL = 60000;
    /** 写入人脸库最大数量 **/
    public static int WRITE_FACE_MAX_NUM = 10;

    public static String TYPE_WIFI = "wifi";
    public static String TYPE_MOBILE = "mobile";

    /**
     * Starts as "mobile", so isMobileType is true until this is reassigned. Both checks call
     * equals on the constant, so a null value makes each return false instead of throwing.
     */
    public static String network_type = "mobile";

    public static boolean isMobileType() {
        return TYPE_MOBILE.equals(network_type);
    }

    public static boolean isWifiType() {
        return TYPE_WIFI.equals(network_type);
    }

    /** 推送间隔 */
    public static Long PULL_MESSAGE_INTERVAL = 1000 * 60 * 60L;

    /**
     * 1000 * 60 * 60 * 10 = 36000000, which is ten hours if read in milliseconds like
     * SYNC_TIME_INTERVAL.
     */
    public static Long REFRESH_GUESS_INTERVAL = 1000 * 60 * 60 * 10L;
    public static Long REFRESH_RECOMMEND_INTERVAL = 1000 * 60 * 60 * 10L;

    /** 监听提醒的提醒间隔5秒 */
    public static long NOTIFY_SOUND_INTERVAL = 5000L;
    /**
     * 86400000 equals 1000 * 60 * 60 * 24, the ONE_DAY_TIME value below. That int product fits
     * below Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    public static Long NEARBY_GUIDE_TIME = 86400000L;

    /** 一天 */
    public static long ONE_DAY_TIME = 1000 * 60 * 60 * 24;
    /** 半分钟 */
    public static long HALF_MINUTE = 1000 * 30;

    public static int BitmapQuality = 80;

    /**
     * RGB_565 stores each pixel in 2 bytes with no alpha channel, half of what ARGB_8888 uses.
     */
    public static Bitmap.Config BitmapConfig = Bitmap.Config.RGB_565;
    private static String FROM = null;
    private static String CURRENT_FROM = null;

    public static int getBigImageSize() {
        return BIG_IMAGE_SIZE;
    }

    /**
     * Writes BIG_IMAGE_SIZE, which is declared further down with a default of 1024; no range check
     * is applied.
     */
    public static void setBigImageSize(int bigImageSize) {
        BIG_IMAGE_SIZE = bigImageSize;
    }

    private static int PB_LIST_ITEM_MAX_NUM = 300;
    private static int BIG_IMAGE_MAX_USED_MEMORY = 1024 * 1024;
    private static int BIG_IMAGE_SIZE = 1024;
    private static int IMG_CHUNK_UPLOAD_ENABLE = 1;
    private static int THREAD_IMAGE_MAX_WIDTH = 640;

    private static String VERSION = "";

    public static String getTMPDIRNAME() {
        return TMPDIRNAME;
    }

    public static void setTMPDIRNAME(String TMPDIRNAME) {
        AldelinConfig.TMPDIRNAME = TMPDIRNAME;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and in either case this returns "".
     * Otherwise TMPDIRNAME is appended with no separator added, so an SD path of "/a/" yields
     * "/a/ecommunit". getSDPath is called a second time to build the result.
     */
    public static String getBasePath() {
        if (TextUtils.isEmpty(Utils.getSDPath())) {
            return "";
        }
        return Utils.getSDPath() + getTMPDIRNAME();
    }

}
