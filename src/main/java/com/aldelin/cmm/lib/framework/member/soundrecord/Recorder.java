package com.aldelin.cmm.lib.framework.member.soundrecord;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a recorded sound (a file or URL) and tells its listener the state: IDLE 0, RECORDING 1,
 * PLAYING 2; playProgress is how far the playback has got (0 to 1).
 */
public class Recorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;
    public static final int PLAYING_STATE = 2;
    public static final int PLAYBACK_ERROR = 3;

    public interface OnStateChangedListener {
        void onStateChanged(int state);

        void onError(int error);
    }

    private final Context mContext;
    private MediaPlayer mPlayer;
    private int mState = IDLE_STATE;
    private OnStateChangedListener mListener;

    public Recorder(Context context) {
        mContext = context;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public int state() {
        return mState;
    }

    /** How far the playback has got, 0 to 1; 0 when nothing plays. */
    public float playProgress() {
        if (mPlayer == null || mState != PLAYING_STATE) return 0f;
        int duration = mPlayer.getDuration();
        return duration <= 0 ? 0f : mPlayer.getCurrentPosition() / (float) duration;
    }

    /** Plays the sound from the given point (0 to 1). */
    public void startPlayback(float progress, String path) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.prepare();
            mPlayer.seekTo((int) (progress * mPlayer.getDuration()));
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            mPlayer.release();
            mPlayer = null;
            if (mListener != null) mListener.onError(PLAYBACK_ERROR);
            return;
        }
        setState(PLAYING_STATE);
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (RuntimeException e) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
        setState(IDLE_STATE);
    }

    private void setState(int state) {
        if (state == mState) return;
        mState = state;
        if (mListener != null) mListener.onStateChanged(state);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        if (mListener != null) mListener.onError(PLAYBACK_ERROR);
        return true;
    }
}
