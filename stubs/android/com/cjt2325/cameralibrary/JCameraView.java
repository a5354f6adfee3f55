/*
 * Stand-in for cjt2325 CameraView's JCameraView (com.cjt2325.cameralibrary), which no registry
 * serves here: a camera preview with a record button. Holding the button records a video with the
 * device camera (android.hardware.Camera + MediaRecorder); letting go before the minimum duration
 * cancels, at the maximum it stops by itself; the left button closes.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.RecordStateListener;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;

public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    private final SurfaceView surfaceView;
    private final TextView tipView;
    private final Button recordButton;
    private final Button leftButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder recorder;
    private String saveVideoPath;
    private String videoFile;
    private long recordStart;
    private int minDuration = 1500;
    private int duration = 10 * 1000;
    private int mediaQuality = 1600 * 1000;
    private int features = BUTTON_STATE_BOTH;
    private String recordShortTip;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private RecordStateListener recordStateListener;

    private final Runnable stopAtMax = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = 260;
        addView(tipView, tipParams);
        recordButton = new Button(context);
        recordButton.setText("●");
        LayoutParams recordParams = new LayoutParams(200, 200, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        recordParams.bottomMargin = 48;
        addView(recordButton, recordParams);
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        leftButton = new Button(context);
        leftButton.setText("↓");
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        leftParams.bottomMargin = 80;
        leftParams.leftMargin = 80;
        addView(leftButton, leftParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecord() {
        if (recorder != null || features == BUTTON_STATE_ONLY_CAPTURE) {
            return;
        }
        openCamera();
        if (camera == null) {
            return;
        }
        String dir = saveVideoPath != null ? saveVideoPath : FileUtil.getVideoPath();
        new File(dir).mkdirs();
        videoFile = dir + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOutputFile(videoFile);
            recorder.prepare();
            recorder.start();
        } catch (SecurityException e) {
            recorder = null;
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        } catch (Exception e) {
            recorder = null;
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        recordStart = SystemClock.uptimeMillis();
        if (recordStateListener != null) {
            recordStateListener.recordStart();
        }
        handler.postDelayed(stopAtMax, duration);
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(stopAtMax);
        long time = SystemClock.uptimeMillis() - recordStart;
        try {
            recorder.stop();
        } catch (Exception ignored) {
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
        if (time < minDuration) {
            new File(videoFile).delete();
            tipView.setText(recordShortTip);
            if (recordStateListener != null) {
                recordStateListener.recordCancel();
            }
            return;
        }
        if (recordStateListener != null) {
            recordStateListener.recordEnd(time);
        }
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(videoFile, firstFrame(videoFile));
        }
    }

    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        stopRecord();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFeatures(int state) {
        this.features = state;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setRecordShortTip(String tip) {
        this.recordShortTip = tip;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }
}
