/*
 * Shows a GIF file whose path and title arrive as launch extras, reading the file on a worker
 * thread. The worker passes the bytes to the view and posts message 1. The main-thread handler
 * starts the animation only if onDestroy has not yet set mDestroyed. onDestroy also drops queued
 * messages and stops the animation.
 */
package com.dortarex.emm.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;

import java.io.File;

public class GifLoadActivity extends BaseActivity {
	
	
	
	private GifImageView gif_view;
	
	
	private String fileName="";
	
	private String mPath="";
	
	private LinearLayout ll_back;
	
	private TextView tv_imageTitle;
	
	private boolean mDestroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gif_view);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		gif_view = (GifImageView)findViewById(R.id.gif_view);
		tv_imageTitle = (TextView)findViewById(R.id.tv_imageTitle);
		mPath = getIntent().getStringExtra("videoview_path");
		fileName = getIntent().getStringExtra("FILENEME");
		tv_imageTitle.setText(fileName);
		showGifThread();
		ll_back.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				gif_view.stopAnimation();
				finish();
			}
		});
	}

	
	
	private void showGifThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads the whole file into memory off the main thread; the path comes straight
				// from the videoview_path extra.
				byte[] mBytes = CommonFunc.getBytesFromFile(new File(mPath));
				gif_view.setBytes(mBytes);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	
	/**
	 * Created as a field while the activity is constructed, so it binds to the main thread's
	 * looper and handleMessage runs on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1 && !mDestroyed) {
				gif_view.startAnimation();
			}
		}
	};

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		gif_view.stopAnimation();
	}
}
