/*
 * A vertical block with a title and a summary line that toggles a checked state on each click. The
 * title is a DrawableTextView carrying an on or off check icon on the left or right, and the
 * summary shows the on or off text. setDrawable and setSummary keep both in step with mIsChecked
 * and are called together from the constructor, onClick and setChecked. Clicks are reported to an
 * optional OnCheckListener, while setChecked changes state silently. Title, summaries, initial
 * state, icon side and padding come from the SwitchSettingView XML attributes.
 */
package com.aldelin.cmm.app.im.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.im.R;

/**
 * 带开关的Linearlayout
 *
 */
public class SettingCheckView extends LinearLayout implements View.OnClickListener {


    private final String mTitle;
    private final String mSummaryOn;
    private final String mSummaryOff;
    private final int mTextDark;
    private final int mTextGray;
    private final Drawable mCheckOn;
    private final Drawable mCheckOff;
    private final DrawableTextView mTitleView;
    private final TextView mSummaryView;
    private Boolean mShowLeft = false;
    private Boolean mIsChecked = false;
    private Boolean mSetPadding = true;

    /**
     * Only this two-argument constructor exists, so the view is built from XML attributes. The
     * TypedArray is recycled as soon as all values are read.
     */
    public SettingCheckView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray all = context.obtainStyledAttributes(attributeSet,
                R.styleable.SwitchSettingView);
        mTitle = all.getString(R.styleable.SwitchSettingView_switch_title);
        mSummaryOn = all.getString(R.styleable.SwitchSettingView_switch_summaryOn);
        mSummaryOff = all.getString(R.styleable.SwitchSettingView_switch_summaryOff);
        mIsChecked = all.getBoolean(R.styleable.SwitchSettingView_switch_isChecked, false);
        mShowLeft = all.getBoolean(R.styleable.SwitchSettingView_switch_isShowLeft, false);
        // Defaults to true, so padding is applied unless the attribute turns it off.
        mSetPadding = all.getBoolean(R.styleable.SwitchSettingView_switch_SetPadding, true);
        all.recycle();

        // All three sizes end up as whole pixels: getDimension's float is cast down, and
        // getDimensionPixelOffset truncates.
        int padding = (int) context.getResources().getDimension(R.dimen.widget_xlarge);
        int title = context.getResources().getDimensionPixelOffset(R.dimen.text_large);
        int summary = (int) context.getResources().getDimension(R.dimen.text_small);
        mTextDark = context.getResources().getColor(R.color.black_33);
        mTextGray = context.getResources().getColor(R.color.Gray);

        if (mSetPadding) {
            setPadding(padding, padding, padding, padding);
        }

        mCheckOn = context.getResources().getDrawable(R.drawable.check_view_on);
        mCheckOff = context.getResources().getDrawable(R.drawable.check_view_off);
        mTitleView = new DrawableTextView(context);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mTitleView.setText(mTitle);
        // The size is already in pixels, so COMPLEX_UNIT_PX stops a second scaling. This text size
        // also becomes the icon size in setCompoundWithBounds.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title);
        mTitleView.setTextColor(mTextDark);
        // Must follow setTextSize, since the icon bounds are taken from the title's text size.
        setDrawable(mIsChecked);
        mTitleView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_enter));
        addView(mTitleView);

        setOnClickListener(this);

        mSummaryView = new TextView(context);
        mSummaryView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summary);
        mSummaryView.setTextColor(mTextDark);
        mSummaryView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_enter));
        setSummary(mIsChecked);
        addView(mSummaryView);
    }

    /**
     * The icon goes on the left when mShowLeft is set, otherwise on the right, and the other three
     * slots are cleared. setCompoundWithBounds then resizes it to the text size.
     */
    private void setDrawable(boolean isChecked) {
        if (isChecked) {
            mTitleView.setCompoundDrawables(mShowLeft ? mCheckOn : null,
                    null,
                    mShowLeft ? null : mCheckOn,
                    null);
        } else {
            mTitleView.setCompoundDrawables(mShowLeft ? mCheckOff : null,
                    null,
                    mShowLeft ? null : mCheckOff,
                    null);
        }
        mTitleView.setCompoundWithBounds();
    }

    /**
     * The summary is hidden only in the unchecked state when both summary texts are null.
     */
    private void setSummary(Boolean isChecked) {
        if (isChecked)
            mSummaryView.setText(mSummaryOn);
        else {
            mSummaryView.setText(mSummaryOff);
            if (mSummaryOff == mSummaryOn && null == mSummaryOn) {
                mSummaryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clearing clickable stops onClick from toggling, and both texts turn grey; enable reverses
     * both.
     */
    final public void disable() {
        setClickable(false);
        mTitleView.setTextColor(mTextGray);
        mSummaryView.setTextColor(mTextGray);
    }

    final public void enable() {
        setClickable(true);
        mTitleView.setTextColor(mTextDark);
        mSummaryView.setTextColor(mTextDark);
    }

    final public void setOnCheckEvent(OnCheckListener listener) {
        mCheckListener = listener;
    }

    private OnCheckListener mCheckListener = null;

    public interface OnCheckListener {
        /**
         * 回调方法
         *
         * @param settingCheckView 回传的View
         * @param isChecked        是否选中
         */
        void onChecked(View settingCheckView, Boolean isChecked);
    }

    @Override
    public void onClick(View view) {
        // The state flips and both views update before the listener runs, so it sees the view
        // already showing the new state.
        mIsChecked = !mIsChecked;
        setSummary(mIsChecked);
        setDrawable(mIsChecked);
        if (mCheckListener != null) {
            mCheckListener.onChecked(this, mIsChecked);
        }
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    final public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
        setSummary(mIsChecked);
        setDrawable(mIsChecked);
    }
}
