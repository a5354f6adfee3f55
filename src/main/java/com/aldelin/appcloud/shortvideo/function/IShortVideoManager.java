package com.aldelin.appcloud.shortvideo.function;

import android.app.Activity;
import android.content.Context;

import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;

/**
 * 短视频功能管理器
 */
public interface IShortVideoManager {
    /**
     * These are custom result codes. 100 is not Activity.RESULT_OK (-1), so callers must compare
     * against these constants, not the platform ones.
     */
    int RESULT_OK = 100;
    int RESULT_CANCEL = 102;
    int RESULT_ERROR = 103;

    String VIDEO_PATH = "video_path";
    String THUMB_PATH = "thumb_path";

    /**
     * 开始录制/编辑视频，不接收通知
     *
     * @param context context
     * @param finish  完成回调接口
     */
    void startRecorderVideo(Context context, OnRecordingFinish finish);

    /**
     * 开始录制/编辑视频
     *
     * @param context     context
     * @param finish      OnRecordingFinish Listener
     * @param requestCode request code
     */
    void startRecorderVideoForResult(Activity context, int requestCode, OnRecordingFinish finish);

    /**
     * 开始播放视频
     *
     * @param context      Context
     * @param videoAbsPath 视频绝对路径
     * @param fileAbsPath  封面绝对路径
     */
    void startPlayVideo(Context context, String videoAbsPath, String fileAbsPath);


    /**
     * 开始录制/编辑视频
     *
     * @param context 上下文
     * @param finish  录制结束（成功、取消）回调接口
     */
    void startRecorderVideo(Context context, OnRecordingFinish finish, String tag);

    /**
     * 开始录制/编辑视频
     *
     * @param context     context
     * @param finish      OnRecordingFinish Listener
     * @param requestCode request code
     */
    void startRecorderVideoForResult(Activity context, int requestCode, OnRecordingFinish finish, String tag);
}
