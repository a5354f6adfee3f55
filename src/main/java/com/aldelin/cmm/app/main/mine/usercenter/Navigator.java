/*
 * Shows a swipeable walkthrough of six full-screen images with a row of position dots beneath it.
 * The pager adapter creates one ImageView per drawable up front. It decodes and scales each bitmap
 * only when that page is instantiated, keeps it in a soft-reference cache keyed by page index, and
 * recycles it when the page is destroyed. Each page change redraws the dot row through setOrder.
 * Tapping the last page finishes the activity, first opening the login page when the launching
 * intent carried isFromLoginKey true; onDestroy recycles whatever bitmaps the cache still holds.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.main.R;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQWindowsUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class Navigator extends Activity {

	private static final String TAG_ADMIN = "admin";

	/**
	 * Sets the page order and count: the page views, the adapter count and the dot row are all
	 * sized from this array's length.
	 */
	private final int[] mRes = { R.drawable.navigator_1,
			R.drawable.navigator_2, R.drawable.navigator_3,
			R.drawable.navigator_4, R.drawable.navigator_5,
			 R.drawable.navigator_6, };

	private ImageView[] mListViews;

	private MyPagerAdapter myAdapter;
	
	private ViewPager myViewPager;

	private LinearLayout navigatorOrder;
	/**
	 * Keys are the page index as a string, for example "2"; a soft reference lets the system
	 * reclaim a bitmap under memory pressure, and instantiateItem then decodes it again.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_navigator_layout);

		// The adapter constructor creates imageCache and the page views, so it has to run before
		// setAdapter and before anything reads mListViews or the cache.
		myAdapter = new MyPagerAdapter();
		
		navigatorOrder = (LinearLayout) findViewById(R.id.navigatororder);
		
		myViewPager = (ViewPager) findViewById(R.id.navigator_viewpager);
		myViewPager.setAdapter(myAdapter);
		// Passing true reverses the drawing order of pages while the transformer animates them.
		myViewPager.setPageTransformer(true, new DepthPageTransformer());
		myViewPager.setCurrentItem(0);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setOrder(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Draws the dot row for page 0 directly, since the page listener only reacts to later page
		// selections.
		setOrder(0);
		myViewPager.setCurrentItem(0);
		SharedPreferences settings = this.getSharedPreferences(
				"LoginActivity", 0);
		StringBuilder sb = new StringBuilder();
		sb.append("isFirstLoad");
	}

	private class MyPagerAdapter extends PagerAdapter {

		public MyPagerAdapter() {
			super();
			imageCache = new HashMap<String, SoftReference<Bitmap>>();
			prepareData();
		}

		private void prepareData() {
			mListViews = new ImageView[mRes.length];
			for (int i = 0; i < mRes.length; i++) {
				// These views live for the whole activity; instantiateItem and destroyItem only
				// attach and detach them and swap their bitmap.
				ImageView iv = new ImageView(Navigator.this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// 最后一页点击后结束引导
				if (i == mRes.length - 1) {
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Only when the walkthrough was opened from login does tapping the
								// last page go on to the login page, carrying the same flag;
								// otherwise the tap just finishes back to the caller.
								if(getIntent().getBooleanExtra("isFromLoginKey", false)){
									Intent intent = TQRouter.getIntentOfUri("loginpage", Navigator.this);
									intent.putExtra("isFromLoginKey", true);
									startActivity(intent);
									// Applies the slide animation to the activity start made just
									// above.
									overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
								}
								finish();
							
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				mListViews[i] = iv;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			
			((ViewPager) container).removeView(mListViews[position]);
			// Detaches the bitmap before it is recycled so the ImageView never tries to draw a
			// recycled bitmap.
			mListViews[position].setImageBitmap(null);
			
			// Relies on instantiateItem having already stored an entry for this position.
			SoftReference<Bitmap> sr = imageCache.get("" + position);
			Bitmap b = sr.get();
			if (null != b) {
				b.recycle();
			}
			// After clear() the entry stays in the map but yields null, so when this page comes
			// back instantiateItem decodes a fresh bitmap.
			sr.clear();
		}
		
		
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Bitmap b = null;
			
			// A cache hit still needs the null and recycled check, because destroyItem recycles
			// and clears entries and the system may clear soft references on its own.
			if(imageCache.containsKey("" + position)){
				
				SoftReference<Bitmap> sr = imageCache.get("" + position);
				b = sr.get();
				if(null == b||b.isRecycled()){
					// Scales the decoded drawable to the screen size without filtering; the view's
					// FIT_XY scale type then fills the page with it.
					b=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(Navigator.this.getResources(), mRes[position]),
				TQWindowsUtils.SCREEN_WIDTH,TQWindowsUtils.SCREEN_HEIGHT,false);
					imageCache.put("" + position, new SoftReference<Bitmap>(b));
				}
				
			}else{
				
				b=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(Navigator.this.getResources(), mRes[position]),
				TQWindowsUtils.SCREEN_WIDTH,TQWindowsUtils.SCREEN_HEIGHT,false);
				
				imageCache.put("" + position, new SoftReference<Bitmap>(b));
				
			}
			mListViews[position].setImageBitmap(b);
			
			((ViewPager) container).addView(mListViews[position], 0);
			return mListViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Rebuilds every dot on each call. Dots up to and including flag get the selected image, and
	 * the current one gets wider right padding; for flag 2, dots 0 to 2 are selected, dot 2 has
	 * padding 20 on the right, and dots 3 to 5 are unselected.
	 */
	private void setOrder(int flag) {
		navigatorOrder.removeAllViews();
		ImageView imageview = null;
		for (int i = 0; i < mRes.length; i++) {
			imageview = new ImageView(this);
			imageview.setPadding(6, 0, 6, 0);
			imageview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			//第N个
			if (i == flag) {
				imageview.setPadding(6, 0, 20, 0);
			}
			if (i <= flag) {
				imageview.setImageResource(R.drawable.point_select);
			} else {
				imageview.setImageResource(R.drawable.point_unselect);
			}
			navigatorOrder.addView(imageview);
		}

	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Visits every cached page and recycles only bitmaps that are still alive and not already
		// recycled by destroyItem, then clears each reference.
		Iterator<String> keySet = imageCache.keySet().iterator();
		while(keySet.hasNext()){
			SoftReference<Bitmap> sr = imageCache.get(keySet.next());
			if(null != sr){
				Bitmap b = sr.get();
				if (null != b && !b.isRecycled()) {
					b.recycle();
				}
				sr.clear();
			}
		}
	}
}
