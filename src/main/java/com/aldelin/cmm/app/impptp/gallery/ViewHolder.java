/*
 * Caches the child views of one item view by id and offers chained setters for text, visibility,
 * tags, images and color filters. The constructor stores the holder as the item view's tag, so an
 * adapter can get it back from a recycled view. Every lookup goes through findViewById, which
 * fills the SparseArray on first use. Remote images are handed to GlideImageLoader together with
 * the stored Context.
 */
package com.aldelin.cmm.app.impptp.gallery;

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

public class ViewHolder {
	private SparseArray<View> mViews;
	private View mConvertView;
	private Context mContext;

	public ViewHolder(Context context, View convertView) {
		this.mContext = context;
		mViews = new SparseArray<>();
		// Stores the holder as the tag of the item view, so getTag() on a recycled view returns
		// this holder and its cached children.
		convertView.setTag(this);
		this.mConvertView = convertView;
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views
	 *
	 * @param viewId
	 * @return
	 */
	public View findViewById(int viewId) {
		View view = mViews.get(viewId);
		// SparseArray.get returns null both for an absent key and for a stored null, so an id that
		// resolves to no view is searched again on every call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * The typed finders cast without checking. An id of another view type throws
	 * ClassCastException, and a missing id yields null.
	 */
	public ImageView findImageView(int viewId) {
		return (ImageView) findViewById(viewId);
	}

	public TextView findTextView(int viewId) {
		return (TextView) findViewById(viewId);
	}

	public Button findButton(int viewId) {
		return (Button) findViewById(viewId);
	}

	/**
	 * 设置View是否显示
	 *
	 * @param viewId
	 * @param visibility {@link View#VISIBLE View.VISIBLE, View.INVISIBLE, View.GONE}
	 * @return
	 */
	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = findViewById(viewId);
		// A missing id leaves view null, and this line then throws NullPointerException.
		view.setVisibility(visibility);
		return this;
	}

	/**
	 * 获取基准View
	 *
	 * @return
	 */
	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 为View设置Tag
	 *
	 * @param viewId
	 * @param tag
	 */
	public void setTag(int viewId, String tag) {
		findViewById(viewId).setTag(tag);
	}

	/******************* setText 辅助方法 *******************/
	/**
	 * 为TextView设置字符串
	 *
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, CharSequence text) {
		View view = findViewById(viewId);
		// Button and EditText are both TextView subclasses, so these three branches end in the
		// same TextView.setText. Any other view type is tried through reflection.
		if (view instanceof Button) {
			((Button) view).setText(text);
		} else if (view instanceof EditText) {
			((EditText) view).setText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else {
			// Looks up a public setText(CharSequence) on the view's runtime class. A view without
			// that method, or a null view, fails inside the try and is only logged, so the call
			// still returns this.
			try {
				((View)view).getClass().getMethod("setText", new Class[]{CharSequence.class}).invoke(view,new Object[]{text});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	/******************* setImage 辅助方法 *******************/
	/**
	 * 为ImageView设置图片
	 *
	 * @param viewId
	 * @param drawableId
	 * @return
	 */
	public ViewHolder setImage(int viewId, int drawableId) {
		ImageView imageView = findImageView(viewId);
		imageView.setImageResource(drawableId);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 *
	 * @param viewId
	 * @param bm
	 * @return
	 */
	public ViewHolder setImage(int viewId, Bitmap bm, String tag) {
		ImageView imageView = findImageView(viewId);
		imageView.setImageBitmap(bm);
		// A null tag leaves the view's current tag in place.
		if (tag != null) {
			imageView.setTag(tag);
		}
		return this;
	}

	/**
	 * 为ImageView设置图片
	 *
	 * @param viewId
	 * @param urlStr
	 * @return
	 */
	public ViewHolder setImage(int viewId, String urlStr, String tag, String backColor) {
		ImageView imageView = findImageView(viewId);
		// The tag and backColor strings are passed to GlideImageLoader unchanged; nothing is
		// parsed here.
		GlideImageLoader.displayImage(mContext, urlStr, imageView, tag, backColor);
		return this;
	}

	public ViewHolder setImage(int viewId, String urlStr, int defaultIcon) {
		// Passes a null color, so no filter is set here and a filter set earlier on the same view
		// stays.
		return setImage(viewId, urlStr, defaultIcon, null);
	}

	public ViewHolder setImage(int viewId, String urlStr, int defaultIcon, String backColor) {
		ImageView imageView = findImageView(viewId);
		// The filter is applied before the load starts. A non-empty string that Color.parseColor
		// cannot read, such as "#12345", throws IllegalArgumentException.
		if (!TextUtils.isEmpty(backColor)) {
			imageView.setColorFilter(Color.parseColor(backColor));
		}
		GlideImageLoader.displayImage(mContext, urlStr, imageView, defaultIcon);
		return this;
	}

	/**
	 * 设置ImageView的颜色过滤
	 *
	 * @param viewId        当前的ImageView控件
	 * @param backGroundRes 过滤颜色
	 * @return
	 */
	public ViewHolder setColorFilter(int viewId, int backGroundRes) {
		ImageView imageView = findImageView(viewId);
		imageView.setColorFilter(backGroundRes);
		return this;
	}

	public ViewHolder setColorFilter(int viewId, String backGroundRes) {
		// Parses "#RRGGBB" or "#AARRGGBB" and then reuses the int overload. For example,
		// "#80FF0000" gives red at alpha 0x80, about half opacity.
		return setColorFilter(viewId, Color.parseColor(backGroundRes));
	}
}
