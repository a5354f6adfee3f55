/*
 * Caches the child views of one item view by id and offers chainable setters that put text,
 * images, tags and color filters on them. The constructor stores the holder as the item view's
 * tag, which is how RecyclePagerAdapter gets it back for a view passed in again. The cache fills
 * lazily, so a found view is searched for in the tree only the first time.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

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

/**
 * view 管理器
 */

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;

    public ViewHolder(Context context, View convertView) {
        mContext = context;
        mViews = new SparseArray<View>();
        // Calling setTag on the item view afterwards would replace the holder and break its later
        // recovery by cast.
        convertView.setTag(this);
        mConvertView = convertView;
    }

    public View findViewById(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found is cached as null, so it is searched for again on every call.
        if (null == view) {
            view = mConvertView.findViewById(viewId);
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

    public ViewHolder setVisibility(int viewId, int visible) {
        View view = findViewById(viewId);
        view.setVisibility(visible);
        return this;
    }


    /**
     * 获取convertView
     */
    public View getConvertView() {
        return mConvertView;
    }

    public void setTag(int viewId, String tag) {
        View view = findViewById(viewId);
        view.setTag(tag);
    }

    public ViewHolder setText(int viewId, CharSequence charSequence) {
        View view = findViewById(viewId);

        // Button and EditText are TextView subclasses, so the TextView branch catches any other
        // text view. Any other view is tried through reflection for a public
        // setText(CharSequence). If it has none, the exception is printed and dropped, and the
        // holder is still returned.
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setText(charSequence);
        } else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setText(charSequence);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(charSequence);
        } else {
            Class clazz = view.getClass();
            try {
                Method method = clazz.getMethod("setText", CharSequence.class);
                method.invoke(view, charSequence);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public ViewHolder setImage(int viewId, int drawableId) {
        ImageView imageView = findImageView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImage(int viewId, Bitmap bitmap, String tag) {
        ImageView imageView = findImageView(viewId);
        imageView.setImageBitmap(bitmap);
        // A null tag leaves the view's existing tag in place.
        if (tag != null) {
            imageView.setTag(tag);
        }
        return this;
    }

    public ViewHolder setImage(int viewId, String url, String animId, String failId) {
        ImageView imageView = findImageView(viewId);
        GlideImageLoader.displayImage(mContext, url, imageView, animId, failId);
        return this;
    }

    public ViewHolder setImage(int viewId, String url, int errorImageId) {
        // A null color means no filter is set, so a filter left on a reused view from an earlier
        // bind stays.
        setImage(viewId, url, errorImageId, null);
        return this;
    }

    public ViewHolder setImage(int viewId, String url, int errorImageId, String backgroundColor) {
        ImageView imageView = findImageView(viewId);
        if (!TextUtils.isEmpty(backgroundColor)) {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on others. The filter tints the image itself.
            imageView.setColorFilter(Color.parseColor(backgroundColor));
        }

        GlideImageLoader.displayImage(mContext, url, imageView, errorImageId);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, int color) {
        ImageView imageView = findImageView(viewId);
        imageView.setColorFilter(color);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, String colorStr) {
        // An unparseable string throws before any view is touched.
        return setColorFilter(viewId, Color.parseColor(colorStr));
    }

}
