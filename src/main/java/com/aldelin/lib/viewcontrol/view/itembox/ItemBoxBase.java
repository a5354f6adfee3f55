package com.aldelin.lib.viewcontrol.view.itembox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a title (with a red star when required) and the input view a subclass makes
 * (initExpansionView), under them a thin line. From the layout it reads android:text as the
 * title, android:hint and android:enabled.
 */
public abstract class ItemBoxBase extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.enabled, android.R.attr.text, android.R.attr.hint};

    protected Context mContext;
    protected TextView mTitleView;
    protected LinearLayout mRowView;
    protected View mLineView;
    private View mExpansionView;
    private String mTitle = "";
    private boolean mRequire;
    protected CharSequence mHint;

    public ItemBoxBase(Context context) {
        this(context, null);
    }

    public ItemBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        CharSequence title = null;
        boolean enabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            title = a.getText(1);
            mHint = a.getText(2);
            enabled = a.getBoolean(0, true);
            a.recycle();
        }
        mRowView = new LinearLayout(context);
        mRowView.setOrientation(HORIZONTAL);
        mRowView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        mRowView.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mRowView.addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mExpansionView = initExpansionView(context, attrs);
        if (mExpansionView != null) {
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.leftMargin = dp(8);
            mRowView.addView(mExpansionView, lp);
        }
        addView(mRowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLineView = new View(context);
        mLineView.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        setTitle(title == null ? "" : title.toString());
        if (!enabled) setEnabled(false);
    }

    protected int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The input view of the row, made once when the box is built. */
    public abstract View initExpansionView(Context context, AttributeSet attrs);

    public View getExpansionView() {
        return mExpansionView;
    }

    public abstract void setContent(String content);

    public abstract String getContent();

    public void setTitle(String title) {
        mTitle = title == null ? "" : title;
        showTitle();
    }

    public String getTitle() {
        return mTitle;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public View getmLineView() {
        return mLineView;
    }

    public boolean isRequire() {
        return mRequire;
    }

    /** A required row shows a red star before its title. */
    public void setRequire(boolean require) {
        mRequire = require;
        showTitle();
    }

    private void showTitle() {
        if (!mRequire) {
            mTitleView.setText(mTitle);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("*").append(mTitle);
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mExpansionView != null) mExpansionView.setEnabled(enabled);
    }
}
