/*
 * Sets shared static ShortVideoConfig fields: a 10-second maximum, a 2-second minimum, a thumbnail
 * at 1 second, no compression, and output in the image cache directory.
 */
package com.aldelin.cmm.app.newevent.ui.dialog;

import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.lib.util.TQPathUtils;

/**
 * 功能: 对视频配置文件参数配置
 */
public class ShortVideoConfigUtil {
    private void setVideoConfig() {
        ShortVideoConfig.maxDuration = 10;//最大录制时间 单位秒
        ShortVideoConfig.minDuration = 2;//最小录制时间
        ShortVideoConfig.thumbnailTime = 1;//截取缩略图时间 单位:秒
        ShortVideoConfig.needCompression = false; //是否需要压缩
        ShortVideoConfig.storeDir = TQPathUtils.CACHE_PATH_IMAGE;
    }
}
