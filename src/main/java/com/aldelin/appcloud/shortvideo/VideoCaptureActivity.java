/*
 * Full-screen video recorder built on JCameraView. initView configures the camera view from
 * ShortVideoConfig and wires up its callbacks. A finished recording goes straight to onComplete,
 * or first through compressVideo on a worker thread. Both onComplete and onError fetch the
 * caller's callback from ShortVideoManager by the "intent_key" extra, which removes it, so the
 * callback fires at most once per launch. Results go back with code 100 and video_path, thumb_path
 * and intent_tag extras on success, and with 103 on camera or audio permission errors.
 */
package com.aldelin.appcloud.shortvideo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.RecordStateListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cjt2325.cameralibrary.util.ThumbnailUtils;
import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.view.NormalProgressDialog;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;

public class VideoCaptureActivity extends BaseActivity {

    /**
     * 最小录制时间，单位毫秒,
     * 录制时间只能在最小时间和最大时间之间
     */
    int minDuration = 2 * 1 * 1000;
    /**
     * 最大录制时间，单位毫秒
     */
    int maxDuration = 2 * 5 * 1000;

    JCameraView mJCameraView;

    /**
     * Storage, audio and camera permissions, requested together in init on API 23 and above with
     * request code 10000.
     */
    private final static String[] PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    private String tipText;
    private String shortTipText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_capture;
    }

    @Override
    protected void init() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runtime permission requests exist only from Android M; older versions grant these at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSION, 10000);
        }
    }

    @Override
    protected void initView() {
        // Must run before the camera view is configured, because it sets minDuration, maxDuration
        // and the tip texts used just below.
        prepareData();
        mJCameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        mJCameraView.setSaveVideoPath(ShortVideoConfig.storeDir);
        mJCameraView.setMinDuration(minDuration); //设置最小录制时间
        mJCameraView.setDuration(maxDuration); //设置最大录制时间
        //设置只能录像
        mJCameraView.setFeatures(258);

        // 自定义长按录制按钮内容
        mJCameraView.setTip(tipText);

        // 自定义短点录制按钮内容
        mJCameraView.setRecordShortTip(shortTipText);
        //设置视频质量
        mJCameraView.setMediaQuality(1600 * 1000);
        //JCameraView监听
        mJCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                VideoCaptureActivity.this.onError("camera error");
                Log.d("CJT", "camera error");
                Intent intent = new Intent();
                // Result code 103 marks a failure; onError has already passed the message to the
                // caller's callback and removed that callback.
                VideoCaptureActivity.this.setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                VideoCaptureActivity.this.onError("Permission of Record is error");
                Intent intent = new Intent();
                VideoCaptureActivity.this.setResult(103, intent);
                Toast.makeText(VideoCaptureActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        //JCameraView监听
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
            }

            // url is the saved recording; firstFrame is not used, because onComplete builds the
            // thumbnail from the file.
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                if (ShortVideoConfig.needCompression) {
                    compressVideo(url);
                } else {
                    // Finishes here only on the direct path; with compression, compressVideo
                    // finishes the activity once its worker is done.
                    onComplete(url);
                    finish();
                }
            }
        });

        mJCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        //设置右边按钮监听
        mJCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(VideoCaptureActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });

        mJCameraView.setRecordStateListener(new RecordStateListener() {

            @Override
            public void recordStart() {

            }

            @Override
            public void recordEnd(long time) {

            }

            @Override
            public void recordCancel() {

            }
        });
    }

    private void onComplete(String videoPath) {
        String onRecordingTag = getIntent().getStringExtra("intent_key");
        // The thumbnail is taken from the video at ShortVideoConfig.thumbnailTime.
        String videoThumbPath = ThumbnailUtils.getVideoThumbnailPath(videoPath, ShortVideoConfig.thumbnailTime);
        Intent intent = new Intent();
        intent.putExtra("intent_tag", onRecordingTag);
        intent.putExtra("thumb_path", videoThumbPath);
        intent.putExtra("video_path", videoPath);
        // setResult runs before the callback and before finish, so a caller using
        // startRecorderVideoForResult gets the same extras as the callback intent.
        setResult(100, intent);
        OnRecordingFinish onRecordingFinish = ((ShortVideoManager) ShortVideoManager.getInstance()).getOnRecordingFinish(onRecordingTag);
        if (onRecordingFinish != null) {
            onRecordingFinish.onRecordingFinish(intent);
        }
        // The preview is launched from this activity just before it finishes, in both the direct
        // and the compression path.
        if (ShortVideoConfig.needPreview) {
            ShortVideoManager.getInstance().startPlayVideo(this, videoPath,videoThumbPath );
        }
    }

    private void onError(String error) {
        // If no callback is left under the key, because it was already collected or never
        // registered, the error goes only to the log and the result code.
        String onRecordingTag = getIntent().getStringExtra("intent_key");
        OnRecordingFinish onRecordingFinish = ((ShortVideoManager) ShortVideoManager.getInstance()).getOnRecordingFinish(onRecordingTag);
        if (onRecordingFinish != null) {
            onRecordingFinish.onError(error);
        }
    }

    private void prepareData() {
        // The config holds seconds and overrides the defaults only above 1 and above 5. For
        // example, minDuration 3 and maxDuration 15 give 3000 and 15000 ms and the tip "3~15秒",
        // while 0 keeps 2000 and 10000.
        if (ShortVideoConfig.minDuration > 1) {
            minDuration = ShortVideoConfig.minDuration * 1000; //设置最小录制时间
        }
        if (ShortVideoConfig.maxDuration > 5) {
            maxDuration = ShortVideoConfig.maxDuration * 1000; //设置最大录制时间
        }
        int minDur = minDuration / 1000;
        int maxDur = maxDuration / 1000;
        tipText = "长按拍摄, " + minDur + "~" + maxDur + "秒";
        shortTipText = "录制时间" + minDur + "~" + maxDur + "秒";
        FileUtil.checkFilePath();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //全屏显示
        hideUIButtom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the camera view.
        mJCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void compressVideo(String srcPath) {
        // Compression runs on a worker thread; the result and finish are posted back to the UI thread.
        NormalProgressDialog.showLoading(this, "正在处理...", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Target file for the compressed copy; onComplete receives the path returned
                    // by SiliCompressor, not dstPath itself.
                    final String dstPath = FileUtil.getCompressionPath();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    int originHeight;
                    int originWidth;
                    try {
                        retriever.setDataSource(srcPath);
                        // A missing height or width makes Integer.valueOf throw. The catch then reports
                        // onError instead of onComplete, and the activity still finishes.
                        originHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        originWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    } finally {
                        // Released in finally so the retriever is freed even when reading the
                        // metadata throws.
                        retriever.release();
                    }

                    // When the view is portrait the size is halved, e.g. a 1920x1080 source gives
                    // width 960 and height 540. Otherwise width takes the source height and height
                    // the source width, 1080 and 1920.
                    int width = originHeight;
                    int height = originWidth;
                    if (mJCameraView.getMeasuredHeight() > mJCameraView.getMeasuredWidth()) {
                        width = originWidth / 2;
                        height = originHeight / 2;
                    }

                    // Blocking call on this worker thread with a bitrate of 900000; any exception
                    // from it lands in the catch below.
                    final String finalPath = SiliCompressor.with(VideoCaptureActivity.this).compressVideo(srcPath, dstPath, width, height, 900 * 1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onComplete(finalPath);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onError("compress video error");
                        }
                    });
                } finally {
                    // Runs on the worker thread whether compression succeeded or failed, so the
                    // loading dialog is closed on both paths.
                    NormalProgressDialog.stopLoading();
                }
                // Posted after the onComplete or onError post, so the UI thread sets the result
                // and calls back before finish runs, on success and on failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
