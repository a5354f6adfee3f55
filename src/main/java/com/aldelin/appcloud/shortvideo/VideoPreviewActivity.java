/*
 * Full-screen player for a recorded or remote video, opened with a video path and a thumbnail path
 * or URL. A local path plays as soon as initData runs. An http path is first downloaded through
 * FileDownloadEngine, whose listener posts messages to MyHandler, so progress, completion and
 * errors change the views only on the handler's thread. When the download completes, the VideoView
 * switches to the local file and waits for a tap on the play icon. The view is resized to the
 * video's aspect ratio once prepared, paused in onPause, and stopped in onDestroy along with any
 * running download.
 */
package com.aldelin.appcloud.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.liulishuo.okdownload.DownloadTask;
import com.aldelin.appcloud.shortvideo.download.FileDownloadEngine;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    VideoView mVideoView;
    ImageView mIvThumb;
    ImageView mIvPlay;
    FrameLayout mFlVideo;
    private LinearLayout llProgressContainer;
    private ProgressBar progressBar;
    private TextView textProgress;

    /**
     * Message codes for MyHandler; handleMessage switches on these four values.
     */
    private static final int SHOW_PROGRESS_BAR = 10002;
    private static final int DISMISS_PROGRESS_BAR = 10003;

    private String mVideoPath;
    private String mVideoThumb;

    private FileDownloadEngine fileDownloadEngine;
    private MyHandler myHandler;
    /**
     * Set in onDownloadStart and read in onDestroy to cancel the download; volatile so that the
     * write from the download callback is visible to the reader.
     */
    private volatile DownloadTask mDownloadTask;

    private static final int TAG_DOWNLOAD_COMPLETE = 20001;

    private static final int TAG_DOWNLOAD_PROGRESS = 20002;


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it
     * reachable; a message that arrives after the activity is collected is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoPreviewActivity> mActivity;

        public MyHandler(VideoPreviewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPreviewActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Runs on the thread that created MyHandler in initView; the download listener only posts
     * messages, and every view change for the download happens here.
     */
    private void handleMessage(Message msg) {
        int tag = msg.what;
        switch (tag) {
            case TAG_DOWNLOAD_PROGRESS:
                Bundle bundle = msg.getData();
                int progress = bundle.getInt("progress");
                progressBar.setProgress(progress);
                textProgress.setText("当前加载进度:" + progress + "%");
                break;
            case TAG_DOWNLOAD_COMPLETE:
                //下载完成
                llProgressContainer.setVisibility(View.GONE);
                // Playback switches from the URL to the downloaded file, and the play icon and
                // thumbnail are shown so the user starts playback with a tap.
                mVideoView.setVideoPath(mVideoPath);
                progressBar.setProgress(100);
                mIvPlay.setVisibility(View.VISIBLE);
                mIvThumb.setVisibility(View.VISIBLE);
                break;
            case SHOW_PROGRESS_BAR:
                llProgressContainer.setVisibility(View.VISIBLE);
                break;
            case DISMISS_PROGRESS_BAR:
                llProgressContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
     * Activity context keeps the preview in the caller's task.
     */
    public static void startActivity(Context context, String videoPath, String thumb) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("thumb", thumb);
        if (!(context instanceof Activity))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // A custom layout must contain views of the same types with every id looked up in
        // initView: fl, videoView, iv_thumb, iv_play, ll_progress, text_progress and id_loading.
        return (ShortVideoConfig.customPreviewLayout != 0) ? ShortVideoConfig.customPreviewLayout
                : R.layout.activity_video_preview;
    }

    @Override
    protected void init() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取视频路径
        mVideoPath = getIntent().getStringExtra("path");
        mVideoThumb = getIntent().getStringExtra("thumb");
    }

    @Override
    protected void initView() {
        super.initView();
        fileDownloadEngine = new FileDownloadEngine(this);
        myHandler = new MyHandler(this);
        mFlVideo = (FrameLayout) findViewById(R.id.fl);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mIvThumb = (ImageView) findViewById(R.id.iv_thumb);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        llProgressContainer = (LinearLayout) findViewById(R.id.ll_progress);
        textProgress = (TextView) findViewById(R.id.text_progress);
        progressBar = (ProgressBar) findViewById(R.id.id_loading);
        // For a remote video this first receives the URL; TAG_DOWNLOAD_COMPLETE later replaces it
        // with the local file.
        mVideoView.setVideoPath(mVideoPath);

        mIvPlay.setOnClickListener(this);

        // Zero means not configured, for both the icon resource and its size; the size goes
        // straight into the layout params, so it is in pixels.
        if (ShortVideoConfig.customPreviewPlayIcon != 0 ) {
            mIvPlay.setImageResource(ShortVideoConfig.customPreviewPlayIcon);
        }
        if (ShortVideoConfig.customPreviewPlayIconSize != 0 ) {
            mIvPlay.getLayoutParams().width = ShortVideoConfig.customPreviewPlayIconSize;
            mIvPlay.getLayoutParams().height = ShortVideoConfig.customPreviewPlayIconSize;
        }

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Fits the video inside the frame and keeps its ratio. A 1280x720 video (1.78) in
                // a 1080x1920 frame (0.56) is wider, so it gets width 1080 and height 1080/1.78 =
                // 607; a narrower video takes the full height instead.
                float videoProportion = (float) videoWidth / (float) videoHeight;
                int screenWidth = mFlVideo.getWidth();
                int screenHeight = mFlVideo.getHeight();
                float screenProportion = (float) screenWidth / (float) screenHeight;
                if (videoProportion > screenProportion) {
                    params.width = screenWidth;
                    params.height = (int) ((float) screenWidth / videoProportion);
                } else {
                    params.width = (int) (videoProportion * (float) screenHeight);
                    params.height = screenHeight;
                }
                mVideoView.setLayoutParams(params);
                Log.e("videoView", "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setVisibility(View.VISIBLE);
                mIvThumb.setVisibility(View.VISIBLE);
                // Restores the cover after playback ends: a URL thumbnail is loaded with Glide,
                // and anything else is read as a local file path.
                if (mVideoThumb.startsWith("http") || mVideoThumb.startsWith("https")) {
                    Glide.with(getApplicationContext()).load(mVideoThumb).into(mIvThumb);
                } else {
                    mIvThumb.setImageURI(Uri.fromFile(new File(mVideoThumb)));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Any path starting with http, https included, is treated as remote. A remote thumbnail is
        // loaded now, while a local one appears only after playback completes.
        if (mVideoPath.startsWith("http") || mVideoPath.startsWith("https")) {
            //有网络资源，需要先下载
            downloadVideo(mVideoPath);
            if (mVideoThumb.startsWith("http") || mVideoThumb.startsWith("https")) {
                Glide.with(getApplicationContext()).load(mVideoThumb).into(mIvThumb);
            }
        } else {
            //本地资源，立即播放
            videoStart();
        }
    }

    private void downloadVideo(String url) {
        fileDownloadEngine.startDownload(url, new FileDownloadEngine.FileDownloadListener() {
            @Override
            public void onDownloadStart(DownloadTask task) {
                mDownloadTask = task;
                myHandler.sendEmptyMessage(SHOW_PROGRESS_BAR);
            }

            @Override
            public void onDownloadComplete(DownloadTask task) {
                // The downloaded file replaces the URL before the message is sent, so the handler
                // sets the local copy on the player.
                mVideoPath = task.getFile().getPath();
                myHandler.sendEmptyMessage(TAG_DOWNLOAD_COMPLETE);
            }

            @Override
            public void onDownloadCancel(DownloadTask task) {
                // Cancel and error both only hide the progress bar; the player keeps the URL that
                // initView set.
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_BAR);
            }

            @Override
            public void onDownloadProgress(DownloadTask task, long current, long total) {
                // Integer percent, e.g. 512 of 2048 bytes gives 25. A total of 0 (no content
                // length) leaves the bar as it is.
                if (total <= 0) {
                    return;
                }
                // Multiplying before dividing keeps small fractions from rounding to 0, and in
                // long current * 100 does not overflow for any real file size.
                int progress = (int) (current * 100 / total);
                Message message = myHandler.obtainMessage();
                message.what = TAG_DOWNLOAD_PROGRESS;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                message.setData(bundle);
                myHandler.sendMessage(message);
            }

            @Override
            public void onError(DownloadTask task, Exception e) {
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_BAR);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the cover and starts the VideoView on whatever source was set last.
        switch (v.getId()) {
            case R.id.iv_play:
                //点击播放
                mIvThumb.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                videoStart();
                break;
        }
    }

    public void videoStart() {
        mVideoView.start();
    }

    /**
     * The null and isPlaying checks make this a no-op before initView or when nothing is playing.
     */
    public void videoPause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    public void videoDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    /**
     * Stops playback and cancels the download recorded in onDownloadStart, if there is one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoDestroy();
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
        }
    }
}
