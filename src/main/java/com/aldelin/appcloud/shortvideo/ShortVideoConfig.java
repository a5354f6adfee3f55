/*
 * Global static settings that the capture and preview screens read when they start: save
 * directory, duration limits in seconds, thumbnail time, compression, preview and its layout and
 * play icon overrides, where zero means not set.
 */
package com.aldelin.appcloud.shortvideo;

public class ShortVideoConfig {

    public static boolean newStyle;
    public static int customJCameraViewLayout = 0;
    public static String storeDir;
    /**
     * In seconds; VideoCaptureActivity applies it only when above 1, and maxDuration only when
     * above 5, multiplying each by 1000.
     */
    public static int minDuration;
    public static int maxDuration;
    public static long thumbnailTime = 0;
    public static boolean needCompression = false;

    //视频播放介面自定义
    public static boolean needPreview = false;
    public static int customCaptureIcon = 0;
    public static int customSwitchCameraIcon = 0;
    public static int customPreviewLayout = 0;
    public static int customPreviewPlayIcon = 0;
    public static int customPreviewPlayIconSize = 0;
    public static int customSwitchCameraIconSize = 0;
    //进度条
    public static boolean useBlackBar = false;
    public static int customProgressColor = 0xEE16AE16;
}
