/*
 * Video player screen that reads an optional "url" extra and has a VideoView load that address,
 * take focus and start playing as soon as the screen is created.
 */
package com.aldelin.cmm.app.newevent.ui.activity.component;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.VideoView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.pat.common.ui.MobileActivity;

public class PlayMp4Activity extends MobileActivity {

    private String url;
    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_mp4_activity_layout);

        if (getIntent().hasExtra("url")){
            url = getIntent().getStringExtra("url");
        }
        initView();
    }

    private void initView() {
        // The player is a local variable, so the activity keeps no reference to it once setup
        // ends.
        VideoView mVideoView = (VideoView) findViewById(R.id.mVideoView);
        //设置视频资源路径（可以是网络路径）
        mVideoView.setVideoURI(Uri.parse(url));
        //将VideoView焦点，会影响相应的接收
        mVideoView.requestFocus();
        //开始播放
        mVideoView.start();
    }
}
