/*
 * Shows a still image from a file path given as a launch extra, decoding it at a reduced sample
 * size so its pixel count stays near a fixed limit. While it is visible it also takes part in the
 * gesture lock: a home press seen by HomeWatcher sets GESTURE_PD, and the next onStart clears the
 * flag and opens GestureLoginActivity if the lock flag is 1. Otherwise onStart starts
 * TopWindowService with operation 100, and onPause sends operation 101 and stops the service.
 * onDestroy clears the static instance and recycles the decoded bitmap.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ServieceUtil;

public class ImageViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImageView;
	
	private String mPath;

	private String fileName="";

	private Bitmap bmp;
	
	/**
	 * Points to the live screen from onCreate until that same screen is destroyed; an older
	 * screen's onDestroy does not clear a newer screen's reference.
	 */
	public static ImageViewActivity instance = null;
	
	private HomeWatcher watcher;
	
	private Intent show;
	
	//标题名称
	private TextView tv_imageTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//通知栏透明
		
			Window window =  getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		setContentView(R.layout.activity_image_view);
		watcher = new HomeWatcher(this);
		instance = this;
		mImageView = (ImageView) findViewById(R.id.touchiv);
		tv_imageTitle = (TextView)findViewById(R.id.tv_imageTitle);
		findViewById(R.id.back_picture_iv).setOnClickListener(this);
		findViewById(R.id.back_picture_tv).setOnClickListener(this);
		mPath = getIntent().getStringExtra("videoview_path");
		fileName = getIntent().getStringExtra("FILENEME");
		tv_imageTitle.setText(fileName);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size into options, without allocating pixels, so the
		// sample size can be computed from it.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(mPath, options);
		// Pixel limit for the decoded bitmap. For a 4000x3000 image, sqrt(12,000,000 / 1056784) ≈
		// 3.37, which rounds up to 4, so the image decodes at 1000x750.
		int maxSize = 1056784;
		options.inSampleSize = computeSampleSize(options, -1, maxSize);
		options.inJustDecodeBounds = false;
		// The outer catch handles OutOfMemoryError, which the inner catch (Exception) does not. A
		// null bitmap from an unreadable file gets a toast and is still set, which leaves the view
		// empty.
		try {
			try {
				 bmp = BitmapFactory.decodeFile(mPath, options);
				 if (bmp == null) {
					 Toast.makeText(ImageViewActivity.this, getString(R.string.des_file), Toast.LENGTH_SHORT).show();
				 }
				 mImageView.setImageBitmap(bmp);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ImageViewActivity.this, getString(R.string.des_file), Toast.LENGTH_SHORT).show();
			}
		} catch (OutOfMemoryError err) {
			Log.e("ImageViewActivity", err.toString());
		}

	}

	/**
	 * @Description 通过长宽进行BitmapOptions自适应压缩
	 * @param options
	 *            BitmapFactory.Options
	 * @param minSideLength
	 *            int
	 * @param maxNumOfPixels
	 *            int
	 * @return int 返回自适应压缩比例
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		// Rounds the initial ratio up to a power of two when it is 8 or less (3 becomes 4), and up
		// to a multiple of 8 above that (11 becomes 16).
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * @Description 通过长宽进行BitmapOptions自适应压缩
	 * @param options
	 *            BitmapFactory.Options
	 * @param minSideLength
	 *            int
	 * @param maxNumOfPixels
	 *            int
	 * @return int 返回自适应压缩比例
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// lowerBound is the smallest ratio that keeps w*h/ratio² within maxNumOfPixels; upperBound
		// is the largest ratio that keeps both sides at least minSideLength. A value of -1 turns
		// either limit off, and the upper bound is then 128.
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the two limits conflict, the pixel limit wins; with only the pixel limit given, as
		// in onCreate, lowerBound is returned.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_picture_iv:
			finish();
			break;
		case R.id.back_picture_tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
    protected void onResume() {
        // The listener is set again on each resume because onPause stops the watcher.
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				// Only sets the flag; the lock check itself happens in onStart when the screen
				// comes back.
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
		
		// The flag is cleared before the check, so one home press triggers at most one gesture
		// login; returning early skips starting TopWindowService.
		if (GlobalConstant.GESTURE_PD) {
			int gesture = MobiUtils.getGesture(ImageViewActivity.this);
			GlobalConstant.GESTURE_PD = false;
			if (gesture == 1) {
				Intent intent = new Intent(this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
				return;
			} 
		}
		show = new Intent(ImageViewActivity.this, TopWindowService.class);
		show.putExtra("operation", 100);
		show.putExtra("time", MobiUtils.getSystemTime());
		ServieceUtil.startEMMService(ImageViewActivity.this, show);
	}
	
	@Override
	protected void onPause() {
		// Sends operation 101 through the service first, then stops it.
		Intent dis = new Intent(ImageViewActivity.this,TopWindowService.class);
		dis.putExtra("operation", 101);
		ServieceUtil.startEMMService(ImageViewActivity.this, dis);
		if (show != null) {
			stopService(show);
		}
		stopService(dis);
		watcher.stopWatch();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// Recycling frees the pixel memory; the isRecycled check keeps an already freed bitmap
		// from being recycled again.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		System.gc();
	}

	
}
