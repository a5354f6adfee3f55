/*
 * Bridges the H5 container to the short video recorder and player. startShortVideo first writes
 * recording limits into ShortVideoConfig's static fields, taken from the caller's ShortVideoInfo
 * or, when that is null, from SettingUtils. It then starts recording and converts the returned
 * Intent into a JSON object for the listener. Because those fields are static, each call
 * overwrites the limits left by the previous one.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.PlayVideoInfo;
import com.aldelin.appcloud.h5container.ability.model.ShortVideoInfo;
import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoProvider {

    private SmallVideoProvider() {
    }

    private static class SmallVideoProviderHolder {
        private static final SmallVideoProvider INSTANCE = new SmallVideoProvider();
    }

    public static final SmallVideoProvider getInstance() {
        return SmallVideoProviderHolder.INSTANCE;
    }

    public void startShortVideo(Context context, ShortVideoInfo info, final OnMessagePostListener handler) {

        if (info != null) {
            ShortVideoConfig.maxDuration = info.maxTime;
            ShortVideoConfig.minDuration = info.minTime;
            ShortVideoConfig.thumbnailTime = info.captureTime;
            ShortVideoConfig.needCompression = info.needCompress;
        } else {
            ShortVideoConfig.maxDuration = SettingUtils.getInstance().getVideoMaxTime();
            ShortVideoConfig.minDuration = SettingUtils.getInstance().getVideoMinTime();
            ShortVideoConfig.thumbnailTime = SettingUtils.getInstance().getVideoCaptureTime();
            ShortVideoConfig.needCompression = SettingUtils.getInstance().getVideoNeedCompression();
        }

        // The recorder is started with the tag "ability"; on finish the extras "video_path" and
        // "thumb_path" are reported under the keys video_path and video_screenshot.
        ShortVideoManager.getInstance().startRecorderVideo(context, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent data) {
                if (data != null) {
                    String videoPath = data.getStringExtra("video_path");
                    String thumbnailPath = data.getStringExtra("thumb_path");
                    JSONObject media = new JSONObject();
                    try {
                        media.put("video_path", videoPath);
                        media.put("video_screenshot", thumbnailPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.onResult(media);
                } else {
                    // A null Intent is still reported through onResult, as a plain string instead
                    // of a JSONObject, so only the payload type tells it apart from a finished
                    // recording.
                    handler.onResult("data is null!");
                }
            }

            @Override
            public void onError(String error) {
                handler.onFailed(error);
            }
        }, "ability");
    }

    /**
     * A null info does nothing; otherwise the video and thumbnail paths are passed to
     * ShortVideoManager for playback.
     */
    public void startPlayVideo(Context context, PlayVideoInfo info) {
        if (info != null) {
            ShortVideoManager.getInstance().startPlayVideo(context, info.videoPath, info.thumbPath);
        }
    }

}
