/*
 * Shows an empty-state placeholder, an image above text inflated from layout_empty_view, with the
 * image sized in proportion to the screen width. The text and image can come from the empty_text
 * and empty_image XML attributes or be set later through the two setters.
 */
package com.aldelin.appcloud.sdk.recognition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.appcloud.sdk.recognition.utils.DisplayUtil;
import com.aldelin.appcloud.share.plugin.recognition.R;

public class EmptyView extends LinearLayout {

    private TextView mTextView;
    private ImageView mImageView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        mTextView = findViewById(R.id.text_view);
        mImageView = findViewById(R.id.image_view);
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        // Multiplying before dividing keeps integer precision; on a 1080 px wide screen this gives
        // 346 by 450 px.
        params.width = DisplayUtil.getScreenWidth() * 346 / 1080;
        params.height = DisplayUtil.getScreenWidth() * 450 / 1080;
        mImageView.setLayoutParams(params);
        // The single-argument constructor passes null attrs, so the layout's own text and image
        // stay as defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
            String text = typedArray.getString(R.styleable.EmptyView_empty_text);
            mTextView.setText(text);
            // The -1 default marks a missing attribute, leaving the layout's image unchanged.
            int imageRes = typedArray.getResourceId(R.styleable.EmptyView_empty_image, -1);
            if (imageRes != -1) {
                mImageView.setImageResource(imageRes);
            }
            typedArray.recycle();
        }
    }

    public void setEmptyImage(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setEmptyText(int resId) {
        mTextView.setText(resId);
    }
}
