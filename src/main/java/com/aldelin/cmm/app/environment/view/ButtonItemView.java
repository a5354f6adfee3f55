/*
 * Builds a vertical labelled row that shows a title, a read-only text value, an optional
 * required-mark image and an optional right arrow, with a thin divider line under it. The
 * attribute constructor first copies XML attributes into fields. Then init inflates the row from
 * button_item_box, whose look depends on those fields, and appends the divider view. Callers read
 * and write the shown value through getContent and setContent, and can toggle the arrow with
 * setInfoIcon.
 */
package com.aldelin.cmm.app.environment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.TQWindowsUtils;

public class ButtonItemView extends LinearLayout {
    /**
     * Android namespace used to read the android:text attribute as the string resource for the
     * title.
     */
    protected final String nameSpace = "http://schemas.android.com/apk/res/android";

    protected String mTitle = null;
    protected int mTitleSize = 10;
    protected int editType;
    protected String mBoxHint;
    protected boolean mRequire = false;
    protected boolean mHaveMoreLine = false;
    protected boolean mIsVisibleColon;
    protected boolean isVisibleRightArrow;
    private TextView textView;
    LinearLayout layout;
    private ImageView img;
    private ImageView arrow;
    private TextView titleTxt;
    private View mLineView; // 编辑框下划线


    /**
     * Built without attributes, the fields keep their initial values: mTitle stays null so no
     * title text is set, and the content text size is 10 px.
     */
    public ButtonItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ButtonItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Returns -1 when android:text is absent or is not a resource reference, which leaves
            // an empty title; an exception here is printed and leaves mTitle null.
            int titleId = attrs.getAttributeResourceValue(nameSpace, "text", -1);
            mTitle = titleId > 0 ? context.getString(titleId) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All fields must be set before init runs, because initExpansionView reads them while
        // building the row.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        editType = array.getInteger(R.styleable.ItemView_editType, 0);
        mBoxHint = array.getString(R.styleable.ItemView_boxHint);
        // The size is kept in pixels and later applied with COMPLEX_UNIT_PX; it falls back to the
        // text_xmedium dimension.
        mTitleSize = array.getDimensionPixelSize(R.styleable.ItemView_titleSize,
                context.getResources().getDimensionPixelSize(R.dimen.text_xmedium));
        mRequire = array.getBoolean(R.styleable.ItemView_require, false);
        mHaveMoreLine = array.getBoolean(R.styleable.ItemView_haveMoreLine, false);
        mIsVisibleColon = array.getBoolean(R.styleable.ItemView_isVisibleColon, true);
        isVisibleRightArrow = array.getBoolean(R.styleable.ItemView_isVisibleRightArrow, false);
        array.recycle();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP);
        // The row is added first so the divider created next sits beneath it; setOnSelectLineColor
        // does nothing while mLineView is still null.
        addView(initExpansionView(context, attrs));
        mLineView = new View(context);
        setOnSelectLineColor(context, getResources().getColor(R.color.divider), false); // 默认设置为灰色下划线
        addView(mLineView);
    }

    /**
     * Sets the divider to full width and colors it; isChange true gives a 1.3 dp line and false
     * gives 0.8 dp, converted with dip2px.
     */
    protected void setOnSelectLineColor(Context context, int color, boolean isChange) {
        if (mLineView != null) {
            float lineHeight = isChange ? 1.3f : 0.8f;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, TQWindowsUtils.dip2px(context, lineHeight));
            mLineView.setLayoutParams(params);
            mLineView.setBackgroundColor(color);
        }
    }

    public View initExpansionView(Context context, AttributeSet attrs) {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.button_item_box,
                null);
        if (layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
        }
        titleTxt = layout.findViewById(R.id.button_item_box_title);
        textView = layout.findViewById(R.id.button_item_box_content);
        img = layout.findViewById(R.id.button_item_box_txt_img);
        arrow = layout.findViewById(R.id.button_item_box_arrow);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        try {
            // The input type is set to TYPE_NULL only when haveMoreLine is false; any exception
            // here is ignored so the row still builds.
            if (!mHaveMoreLine) {
                // 设置输入框里面内容不换行
                textView.setInputType(InputType.TYPE_NULL);
            }
        } catch (Exception e) {
        }

        textView.setSingleLine(false);
        // Hint and arrow exclude each other: with the arrow hidden the boxHint (or an empty
        // string) is shown, and with the arrow visible the hint is cleared.
        if (!isVisibleRightArrow) {
            textView.setHint(mBoxHint == null ? "" : mBoxHint);
            arrow.setVisibility(View.GONE);
        } else {
            textView.setHint("");
            arrow.setVisibility(View.VISIBLE);
        }
        textView.setText("");
        // Copies the id this view has at the moment the row is built onto the inflated layout.
        layout.setId(getId());
        if (mRequire) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        if (mTitle != null) {
            StringBuffer buffer = new StringBuffer();
            // For title "Name" with the colon enabled the label reads " Name:"; an empty title
            // from a missing resource still shows " :".
            buffer.append(" ").append(mTitle).append(mIsVisibleColon ? ":" : "");// 如果有标题，设置标题
            titleTxt.setText(buffer);
        }
        // Minimum row height of 55 dp, converted to pixels.
        layout.setMinimumHeight(
                TQWindowsUtils.dip2px(context, 55));
        return layout;
    }

    /**
     * Returns the shown text with surrounding whitespace removed, so "  abc " gives "abc".
     */
    public String getContent() {
        return textView.getText().toString().trim();
    }

    public void setContent(String content) {
        textView.setText(content);
    }

    public void setTitle(String title) {
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only whether et is null matters. A non-empty errorInfo hides the arrow, and a null or empty
     * one shows it, even when isVisibleRightArrow was false.
     */
    public void setInfoIcon(TextView et, String errorInfo) {
        if (et == null) {
            return;
        }
        // 有错误信息时隐藏箭头
        if (!TextUtils.isEmpty(errorInfo)) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }


}
