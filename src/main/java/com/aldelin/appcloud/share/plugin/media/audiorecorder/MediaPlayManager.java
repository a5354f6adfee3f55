package com.aldelin.appcloud.share.plugin.media.audiorecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one recording at a time, with pause and resume.
 */
public class MediaPlayManager {
    private static MediaPlayer mediaPlayer;
    private static boolean isPause;

    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                                 final OnFailListener onFailListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    if (onFailListener != null) {
                        onFailListener.onFail("play error " + what + " " + extra);
                    }
                    return true;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            if (onFailListener != null) {
                onFailListener.onFail(e.getMessage());
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static boolean hasPaused() {
        return mediaPlayer != null && isPause;
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = false;
    }

    public interface OnFailListener {
        void onFail(String message);
    }
}
