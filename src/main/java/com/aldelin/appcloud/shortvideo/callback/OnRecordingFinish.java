package com.aldelin.appcloud.shortvideo.callback;

import android.content.Intent;

/**
 * 录制结束（成功、取消）回调接口
 */
public interface OnRecordingFinish {
    /**
     * 录制结束
     *
     * @param data {@link Intent}类型，包含录制完成后生成的视频文件路径信息、封面路径信息
     */
    void onRecordingFinish(Intent data);

    /**
     * 出现错误
     *
     * @param info 错误信息
     */
    void onError(String info);
}
