/*
 * Wraps one item view, caches its child views by id, and stores itself as that view's tag so a
 * recycled view can hand back its holder. Most setters return the holder so calls can be chained,
 * and each looks up its target through the same cached findViewById. Images given by URL are
 * handed to GlideImageLoader together with the holder's context.
 */
package com.aldelin.cmm.app.workresults.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ViewHolder {

	/**
	 * Caches child views by id, so each id is searched in the view tree at most once while the
	 * result is non-null.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;

	private Context mContext;

	public ViewHolder(Context context, View view) {
		mContext=context;
		mViews=new SparseArray<>();
		view.setTag(this);
		mConvertView=view;
	}



	public View findViewById(int viewId) {
		View view=mViews.get(viewId);
		// A lookup that finds nothing stores null, which reads the same as a miss, so a missing id
		// is searched again on every call.
		if (view == null) {
			view=mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ImageView findImageView(int viewId) {
		return (ImageView) findViewById(viewId);
	}

	public TextView findTextView(int viewId) {
		return (TextView) findViewById(viewId);
	}

	public Button findButton(int viewId) {
		return (Button) findViewById(viewId);
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		findViewById(viewId).setVisibility(visibility);
		return this;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public void setTag(int viewId, String url) {
		findViewById(viewId).setTag(url);
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		View view=findViewById(viewId);
		// Button and EditText are both TextView subclasses, so they must be tested before
		// TextView; all three branches make the same setText call.
		if (view instanceof Button) {
			((Button) view).setText(text);
		} else if (view instanceof EditText) {
			((EditText) view).setText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else {
			// Fallback for other view types that have a public setText(CharSequence); any failure
			// is printed and ignored, and the holder is still returned.
			try {
				Method m=view.getClass().getMethod("setText", CharSequence.class);
				m.invoke(view, text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}


	public ViewHolder setImage(int viewId, int resId) {
		ImageView view=findImageView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImage(int viewId, Bitmap bitmap, String url) {
		ImageView view=findImageView(viewId);
		view.setImageBitmap(bitmap);
		// A null url leaves any earlier tag in place.
		if (url != null) {
			view.setTag(url);
		}
		return this;
	}

	public ViewHolder setImage(int viewId, String url, String urlSmall, String urlMedium) {
		ImageView view=findImageView(viewId);
		GlideImageLoader.displayImage(mContext,url,view, urlSmall, urlMedium);
		return this;
	}

	public ViewHolder setImage(int viewId, String url, int resSmall) {
		return setImage(viewId, url, resSmall, null);
	}

	public ViewHolder setImage(int viewId, String url, int resSmall, String color) {
		ImageView view=findImageView(viewId);
		// The filter is applied only for a non-empty color string; Color.parseColor throws
		// IllegalArgumentException on a string it cannot parse.
		if (!TextUtils.isEmpty(color)) {
			view.setColorFilter(Color.parseColor(color));
		}
		GlideImageLoader.displayImage(mContext,url,view,resSmall);
		return this;
	}


	public ViewHolder setColorFilter(int viewId, int color) {
		ImageView view=findImageView(viewId);
		view.setColorFilter(color);
		return this;
	}

	/**
	 * Same parsing rule as above, so an unparseable string throws before any filter is set.
	 */
	public ViewHolder setColorFilter(int viewId, String color) {
		return setColorFilter(viewId, Color.parseColor(color));
	}
}
