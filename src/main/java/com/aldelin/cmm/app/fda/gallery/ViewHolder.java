/*
 * Caches the child views of one row view by id and offers setters that return the holder, so an
 * adapter can bind a row in one chained expression. The constructor stores the holder as the row
 * view's tag, so code holding the row can get it back with getTag. Every setter looks up its
 * target through findViewById, which searches the row only once per id and reuses the stored
 * reference afterwards. Setters taking a URL hand loading to GlideImageLoader with the stored
 * context.
 */
package com.aldelin.cmm.app.fda.gallery;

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

/**
 * 把处理adapter里面的视图的代码放到这个类里面，可以使用链式调用
 */
public class ViewHolder {

    private Context  mContext;
    private View mConvertView;
    private SparseArray<View> mViews;

    public ViewHolder(Context context, View convertView) {
        mContext = context;
        mViews = new SparseArray<>();
        // Tagging the row view with this holder lets later code recover the same holder and its
        // cached children through getTag.
        convertView.setTag(this);
        mConvertView = convertView;
    }

    /**
     * 根据resId 找到view并缓存
     * @param viewId 资源id
     * @return 返回相对应的控件
     */
    public View findViewById(int viewId) {
        View view = mViews.get(viewId);
        // A null lookup is stored too, so an id absent from the row returns null on every call,
        // and setters using it then fail on the null view.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }

        return view;
    }

    public ImageView findImageView(int viewId) {
        // The cast throws ClassCastException if the id belongs to a view that is not an ImageView.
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

    public void setTag(int viewId, String tag) {
        findViewById(viewId).setTag(tag);
    }

    public ViewHolder setText(int viewId, CharSequence name) {
        View view = findViewById(viewId);
        // Button and EditText both extend TextView, so the first three branches all end in
        // TextView.setText, and only views outside that hierarchy reach the last branch.
        if (view instanceof Button) {
            ((Button) view).setText(name);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(name);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(name);
        } else {
            // 其他控件通过反射调用 setText(CharSequence)
            try {
                // getMethod sees only public methods, so if there is no public
                // setText(CharSequence) or the call throws, the trace is printed, the view is
                // unchanged and the chain still continues.
                view.getClass().getMethod("setText", CharSequence.class).invoke(view, name);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return this;
    }

    public ViewHolder setImage(int viewId, int resId) {
        findImageView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setImage(int viewId, Bitmap bitmap, String tag) {
        ImageView imageView = findImageView(viewId);
        imageView.setImageBitmap(bitmap);
        // A null tag leaves whatever tag the view already had.
        if (tag != null) {
            imageView.setTag(tag);
        }
        return this;
    }

    public ViewHolder setImage(int viewId, String urlPath) {
        ImageView imageView = findImageView(viewId);
        GlideImageLoader.displayImage(mContext, urlPath, imageView);
        return this;
    }

    public ViewHolder setImage(int viewId, String urlPath, int placeholderId) {
        // No tint, so no color filter is applied.
        return setImage(viewId, urlPath, placeholderId, null);
    }

    public ViewHolder setImage(int viewId, String urlPath, int placeholderId, String tint) {
        ImageView imageView = findImageView(viewId);
        // A null or empty tint skips this step, so a filter set earlier on the same ImageView
        // stays applied; a non-empty string must parse, for example "#FF0000" gives opaque red,
        // otherwise Color.parseColor throws IllegalArgumentException.
        if (!TextUtils.isEmpty(tint)) {
            imageView.setColorFilter(Color.parseColor(tint));
        }
        GlideImageLoader.displayImage(mContext, urlPath, imageView, placeholderId);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, int color) {
        findImageView(viewId).setColorFilter(color);
        return this;
    }

    public ViewHolder setColorFilter(int viewId, String color) {
        // The string is parsed first, so "#80000000" becomes half-transparent black before
        // delegating; an unparseable value throws before any view is touched.
        return setColorFilter(viewId, Color.parseColor(color));
    }

}
