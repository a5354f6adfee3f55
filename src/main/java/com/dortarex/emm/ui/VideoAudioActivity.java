/*
 * Plays a video file whose path comes in the launching intent, using a VideoView with an attached
 * MediaController, and closes when either back view is tapped. A HomeWatcher runs from onResume to
 * onPause and sets the shared GlobalConstant.GESTURE_PD flag when Home is pressed. On the next
 * onStart that flag sends the user to GestureLoginActivity if MobiUtils.getGesture returns 1;
 * otherwise TopWindowService is started with operation 100. onPause sends operation 101 to the
 * same service and then stops it.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ServieceUtil;

public class VideoAudioActivity extends BaseActivity implements View.OnClickListener,MediaController.MediaPlayerControl {
	private int mType;
	private String mPath;
	private VideoView mVideoView;
	private MediaController controller;
	private Intent intent;
	private TextView mTitle;
	private ImageView mBack_IV;
	private TextView mBack_TV;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this object, so a
	 * newer instance created first is not wiped.
	 */
	public static VideoAudioActivity instance = null;
	private Intent show;
	private boolean playing;
	private boolean enabled;
	private HomeWatcher watcher;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_video_audio);
		instance = this;
		
		watcher = new HomeWatcher(this);
	    
		intent = getIntent();
		// Defaults to -1 when the launching intent carries no "type" extra.
		mType = intent.getIntExtra("type", -1);
		mPath = intent.getStringExtra("videoview_path");
		
		controller = new MediaController(this);
		mVideoView = (VideoView) findViewById(R.id.videoview);
		
		mTitle = (TextView) findViewById(R.id.load_filemanager);
		mTitle.setText(getResources().getString(R.string.play_video));
		mBack_IV = (ImageView) findViewById(R.id.back_video_iv);
		mBack_TV = (TextView) findViewById(R.id.back_video_tv);
		mBack_IV.setOnClickListener(this);
		mBack_TV.setOnClickListener(this);
		
		mVideoView.setMediaController(controller);
		mVideoView.setVideoPath(mPath);
		// Playback is requested as soon as the path is set.
		mVideoView.start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_video_iv:
			finish();
			break;
		case R.id.back_video_tv:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// The listener is registered on every resume and the watch is stopped in onPause, so Home
		// presses are only recorded while this screen is in the foreground.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				// This flag is read and cleared by the next onStart, after the user comes back.
				GlobalConstant.GESTURE_PD = true;
			}
			@Override
			public void onHomeLongPressed() {
				
			}
		});
		watcher.startWatch();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before the result is checked, so each Home press triggers at most
		// one check. When getGesture returns 1, the early return skips starting the top-window
		// service.
		if (GlobalConstant.GESTURE_PD) {
			int id = MobiUtils.getGesture(this);
			GlobalConstant.GESTURE_PD = false;
			if (id == 1) {
				Intent intent = new Intent(this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
				return;
			} 
		}
		
		show = new Intent(this, TopWindowService.class);
		show.putExtra("operation", 100);
		show.putExtra("time", MobiUtils.getSystemTime());
		ServieceUtil.startEMMService(this, show);
	}
	
	@Override
	protected void onPause() {
		// Operation 101 is delivered first. Then the start intent kept in show, if any, and this
		// one are both used to stop the service.
		Intent intent = new Intent(this, TopWindowService.class);
		intent.putExtra("operation", 101);
		ServieceUtil.startEMMService(this, intent);
		if (show != null) {
			stopService(show);
		}
		stopService(intent);
		watcher.stopWatch();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void start() {
		mVideoView.start();
	}

	@Override
	public void pause() {
		mVideoView.pause();
	}

	@Override
	public int getDuration() {
		return mVideoView.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		mVideoView.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mVideoView.getBufferPercentage();
	}

	@Override
	public boolean canPause() {
		return mVideoView.canPause();
	}

	@Override
	public boolean canSeekBackward() {
		return mVideoView.canSeekBackward();
	}

	@Override
	public boolean canSeekForward() {
		return mVideoView.canSeekForward();
	}

	@Override
	public int getAudioSessionId() {
		// Always reports 0 instead of asking the VideoView for a session id.
		return 0;
	}
}
