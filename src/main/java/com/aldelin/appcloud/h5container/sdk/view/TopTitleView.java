package com.aldelin.appcloud.h5container.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldelin.appcloud.sdk.h5container.R;

/**
 * The title bar of the H5 pages: a status-bar spacer over a bar with back, title and the right
 * picture or text.
 */
public class TopTitleView extends LinearLayout implements View.OnClickListener {
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView backView;
    private TextView titleView;
    private ImageView rightPicView;
    private TextView rightTextView;
    private ClickTitleListener clickTitleListener;

    public TopTitleView(Context context) {
        this(context, null);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#3A8CFF"));
        statusBar = new View(context);
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight()));

        titleBar = new RelativeLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setColorFilter(Color.WHITE);
        backView.setPadding(dp(12), dp(12), dp(12), dp(12));
        backView.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(48), dp(48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(backView, lp);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.leftMargin = dp(56);
        lp.rightMargin = dp(56);
        titleBar.addView(titleView, lp);

        rightPicView = new ImageView(context);
        rightPicView.setPadding(dp(12), dp(12), dp(12), dp(12));
        rightPicView.setOnClickListener(this);
        lp = new RelativeLayout.LayoutParams(dp(48), dp(48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightPicView, lp);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setPadding(dp(12), 0, dp(12), 0);
        rightTextView.setOnClickListener(this);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightTextView, lp);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows or hides the back button, the right picture, the title, the status-bar spacer and
     * the right text.
     */
    public void setSubVisibility(boolean back, boolean rightPic, boolean title, boolean statusBarShown, boolean rightText) {
        backView.setVisibility(back ? VISIBLE : GONE);
        rightPicView.setVisibility(rightPic ? VISIBLE : GONE);
        titleView.setVisibility(title ? VISIBLE : GONE);
        statusBar.setVisibility(statusBarShown ? VISIBLE : GONE);
        rightTextView.setVisibility(rightText ? VISIBLE : GONE);
    }

    public void setSubVisibility(boolean back, boolean rightPic, boolean title, boolean statusBarShown) {
        setSubVisibility(back, rightPic, title, statusBarShown, rightTextView.getVisibility() == VISIBLE);
    }

    /** VISIBLE or GONE. */
    public int getBackButtonVisibility() {
        return backView.getVisibility();
    }

    public void setStatusBarVisibility(boolean visible) {
        statusBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleBarVisibility(boolean visible) {
        titleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitleColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    public void setClickTitleListener(ClickTitleListener listener) {
        this.clickTitleListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickTitleListener == null) {
            return;
        }
        if (v == backView) {
            clickTitleListener.onClickBack();
        } else if (v == rightPicView || v == rightTextView) {
            clickTitleListener.onClickPicRight();
        }
    }

    public interface ClickTitleListener {
        void onClickBack();

        void onClickPicRight();
    }
}
