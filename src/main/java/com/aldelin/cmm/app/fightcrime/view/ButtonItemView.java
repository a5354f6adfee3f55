/*
 * A form row that shows a label, a content text that is not typed into unless haveMoreLine is set,
 * an optional required marker and an optional right arrow, with a divider line underneath. The
 * attribute constructor reads the title and the custom ItemView attributes into fields, and then
 * init builds the children from those fields. The one-argument constructor skips all of this, so
 * no child views exist after it. Callers read and replace the shown text through getContent and
 * setContent.
 */
package com.aldelin.cmm.app.fightcrime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.lib.util.TQWindowsUtils;

public class ButtonItemView extends LinearLayout {

    protected final String nameSpace = "http://schemas.android.com/apk/res/android";

    protected String mTitle = null;
    protected String mBoxHint;
    /**
     * Placeholder only; the attribute constructor always replaces it with a pixel size read from
     * titleSize or the text_xmedium dimension.
     */
    protected int mTitleSize = 10;
    protected boolean mRequire = false;
    protected boolean mHaveMoreLine = false;
    protected boolean mIsVisibleColon;
    protected boolean isVisibleRightArrow;

    LinearLayout layout_2;
    private TextView titleTxt;
    private ImageView img;
    private ImageView arrow;
    protected int editType;
    private View mLineView;

    public ButtonItemView(Context context) {
        super(context);
    }

    /**
     * The title comes only from a resource reference in the text attribute, because
     * getAttributeResourceValue returns the -1 default for a literal string; a literal value
     * therefore gives an empty title.
     */
    public ButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            int _id = attrs.getAttributeResourceValue(nameSpace, "text", -1);
            if (_id > 0) {
                mTitle = context.getString(_id);
            } else {
                mTitle = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every field that initExpansionView reads is set here, so this block must run before
        // init.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        editType = a.getInteger(R.styleable.ItemView_editType, 0);
        mBoxHint = a.getString(R.styleable.ItemView_boxHint);
        // The value is in pixels and is later applied to the content text with COMPLEX_UNIT_PX,
        // not to the title.
        mTitleSize = a.getDimensionPixelSize(R.styleable.ItemView_titleSize,
                context.getResources().getDimensionPixelSize(R.dimen.text_xmedium));
        mRequire = a.getBoolean(R.styleable.ItemView_require, false);
        mHaveMoreLine = a.getBoolean(R.styleable.ItemView_haveMoreLine, false);
        mIsVisibleColon = a.getBoolean(R.styleable.ItemView_isVisibleColon, true);
        isVisibleRightArrow = a.getBoolean(R.styleable.ItemView_isVisibleRightArrow, false);
        a.recycle();
        init(context, attrs);
    }

    /**
     * The content row is added before the divider, so in this vertical layout the line sits under
     * the row.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);
        //增加DefineView
        addView(initExpansionView(context, attrs));
        mLineView = new View(context);
        setOnSelectLineColor(context, getResources().getColor(R.color.divider), false);
        addView(mLineView);
    }

    /**
     * Builds new params each call: 1.3dp high when selected, 0.8dp otherwise, converted to pixels
     * by dip2px.
     */
    protected void setOnSelectLineColor(Context context, int color, boolean isSelected) {
        if (mLineView != null) {
            LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    TQWindowsUtils.dip2px(context, isSelected ? 1.3f : 0.8f));
            mLineView.setLayoutParams(linearParams);
            mLineView.setBackgroundColor(color);
        }
    }

    public View initExpansionView(Context context, AttributeSet attrs) {
        // It is inflated without a parent, so the layout_ attributes on the XML root are not
        // applied; addView gives it default params.
        layout_2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.button_item_box, null);
        if (layout_2.getVisibility() != VISIBLE) {
            layout_2.setVisibility(VISIBLE);
        }
        titleTxt = (TextView) layout_2.findViewById(R.id.button_item_box_title);
        textView = (TextView) layout_2.findViewById(R.id.button_item_box_content);
        img = (ImageView) layout_2.findViewById(R.id.button_item_box_txt_img);
        arrow = (ImageView) layout_2.findViewById(R.id.button_item_box_arrow);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        try {
            if (!mHaveMoreLine) {
                // TYPE_NULL applies unless haveMoreLine is set. Any failure here is ignored.
                textView.setInputType(InputType.TYPE_NULL);
            }
        } catch (Exception e) {
        }
        textView.setSingleLine(false);
        // The arrow and the hint are never both shown; with the arrow visible the hint is blanked
        // even if boxHint is set.
        if (isVisibleRightArrow) {
            textView.setHint("");
            arrow.setVisibility(View.VISIBLE);
        } else {
            textView.setHint(mBoxHint == null ? "" : mBoxHint);
            arrow.setVisibility(View.GONE);
        }
        textView.setText("");
        // Gives the inflated row the id that this view read from its own attributes.
        layout_2.setId(getId());
        if (mRequire) {
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
        // The title gets a leading space and, unless isVisibleColon is false (default true), a
        // trailing colon: "Name" becomes " Name:".
        if (mTitle != null) {
            StringBuffer title = new StringBuffer();
            titleTxt.setText(title.append(" ").append(mTitle)
                    .append(mIsVisibleColon ? ":" : ""));
        }
        layout_2.setMinimumHeight(TQWindowsUtils.dip2px(context, 55));
        return layout_2;
    }

    private TextView textView;

    /**
     * Leading and trailing whitespace is trimmed, so "  abc " comes back as "abc".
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
     * Only a null tv is checked; its text is not used. The arrow is hidden when content has text,
     * and shown when content is null or empty, because TextUtils.isEmpty treats null as empty.
     */
    public void setInfoIcon(TextView tv, String content) {
        if (tv == null) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }
}
