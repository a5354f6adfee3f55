/*
 * Plays and stops the device's default ringtone on the ring stream through one MediaPlayer held in
 * a static field. playRing releases any earlier player before building a new looping one, so at
 * most one ring plays at a time, and stopRing stops and releases it. The singleton exists only to
 * load the AudioManager into its static field.
 */
package com.aldelin.cmm.app.pptp.provider.bll.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.priverel.voip.utils.LogUtils;
import com.aldelin.pat.common.FrameworkAppContext;

public class AudioTools {
    private static AudioTools audioTools;

    private static AudioManager audioManager;

    private static MediaPlayer mMediaPlayer;

    private AudioTools() {
        audioManager = (AudioManager) FrameworkAppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioTools getInstance() {
        if (audioTools == null) {
            synchronized (AudioTools.class) {
                if (audioTools == null) {
                    audioTools = new AudioTools();
                }
            }
        }
        return audioTools;
    }

    /**
     * 播放铃声
     */
    public static void playRing(Context context) {
        try {
            LogUtils.e("-----------------> 响铃正常");
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // 确保 audioManager 已初始化
            getInstance();
            // Writes the ring stream's current volume back unchanged, passing FLAG_VIBRATE.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_VIBRATE);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // 设置成true后，当文件播放完毕会接着从头播放，直到调用stop()或者pause()
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            LogUtils.e("-----------------> 响铃正常1");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("-----------------> 响铃异常" + e.getMessage());
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

    }

    /**
     * 停止铃声
     */
    public static void stopRing() {
        // Acts only while the player is playing; a player that exists but is not playing is left
        // in place until the next playRing releases it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            LogUtils.e("-----------------> 响铃关闭");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
