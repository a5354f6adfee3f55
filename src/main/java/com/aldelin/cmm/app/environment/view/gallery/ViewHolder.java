/*
 * Caches the child views of one list or pager item and offers chainable setters for text, images,
 * visibility and tints. The constructor stores the holder as the item view's tag, which is how
 * adapters get it back from a recycled view and how a click handler reaches it from the clicked
 * cell. Every setter goes through findViewById, which searches the item view once per id and then
 * serves the cached view.
 */
package com.aldelin.cmm.app.environment.view.gallery;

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

    private View mConvertView;
    private Context mContext;

    public ViewHolder(Context context, View convertView) {
        mContext = context;
        mViews = new SparseArray<View>();
        // This tag is what ties the holder to its view, so replacing the convert view's tag
        // elsewhere would break the cast that adapters and click handlers make.
        convertView.setTag(this);
        mConvertView = convertView;
    }

    private SparseArray<View> mViews;


    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public View findViewById(int viewId) {
        View view = mViews.get(viewId);
        // A null lookup result is stored too, but a stored null reads as absent, so a missing id
        // is searched again on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * 获得ImageView
     *
     * @param viewId The view id.
     * @return The image view with the given id.
     */
    public ImageView findImageView(int viewId) {
        return (ImageView) findViewById(viewId);
    }

    /**
     * 获得TextView
     *
     * @param viewId The view id.
     * @return The text view with the given id.
     */
    public TextView findTextView(int viewId) {
        return (TextView) findViewById(viewId);
    }

    /**
     * 获得Button
     *
     * @param viewId The view id.
     * @return The button with the given id.
     */
    public Button findButton(int viewId) {
        return (Button) findViewById(viewId);
    }

    /**
     * @param viewId
     * @param visibility
     * @return
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 获取当前ViewHolder的View
     *
     * @return
     */
    public View getConvertView() {
        return mConvertView;
    }

    public void setTag(int viewId, String path) {
        View view = findViewById(viewId);
        view.setTag(path);
    }

    /**
     * 设置文字
     *
     * @param viewId 组件的id
     * @param s      文字
     */
    public ViewHolder setText(int viewId, CharSequence s) {
        View view = findViewById(viewId);
        // Known text views are set directly. Any other view gets its public setText(CharSequence)
        // called by reflection, and a view without one only has the exception printed.
        if (view instanceof Button) {
            ((Button) findViewById(viewId)).setText(s);
        } else if (view instanceof EditText) {
            ((EditText) findViewById(viewId)).setText(s);
        } else if (view instanceof TextView) {
            ((TextView) findViewById(viewId)).setText(s);
        } else {
            try {
                Method method = view.getClass().getMethod("setText", CharSequence.class);
                method.invoke(view, s);// 调用该view的setText方法
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public ViewHolder setImage(int viewId, int resId) {
        ImageView view = findImageView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImage(int viewId, Bitmap bitmap, String path) {
        ImageView view = findImageView(viewId);
        view.setImageBitmap(bitmap);
        // A null path leaves the view's earlier tag in place.
        if (path != null) {
            view.setTag(path);
        }

        return this;
    }

    public ViewHolder setImage(int viewId, String imgUrl) {
        ImageView view = findImageView(viewId);
        GlideImageLoader.displayImage(mContext, imgUrl, view);
        return this;
    }


    public ViewHolder setImage(int viewId, String imgUrl, int width) {
        return setImage(viewId, imgUrl, width, null);
    }


    public ViewHolder setImage(int viewId, String imgUrl, int width, String colorFilter) {
        ImageView view = findImageView(viewId);
        // A null or empty filter leaves whatever tint the view already has, so on a recycled view
        // a caller must pass an explicit transparent color to clear it.
        if ((!TextUtils.isEmpty(colorFilter)))
            view.setColorFilter(Color.parseColor(colorFilter));
        GlideImageLoader.displayImage(mContext, imgUrl, view, width);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, int colorFilter) {
        ImageView view = findImageView(viewId);
        view.setColorFilter(colorFilter);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, String colorFilter) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse.
        return setColorFilter(viewId, Color.parseColor(colorFilter));
    }


}
