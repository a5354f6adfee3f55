/*
 * Builds a vertical labelled input row: a title, an EditText whose accepted characters and length
 * come from XML attributes, a required-mark image, and a divider line beneath it that thickens and
 * changes color with focus. The attribute constructor reads every attribute into fields before
 * init inflates edit_item_box and appends the divider, because initExpansionView configures the
 * EditText from those fields. A focus listener updates the divider through setOnSelectLineColor
 * and flags an empty required field when focus leaves. Callers may store a custom KeyListener with
 * setKeyListener and apply it later with setSpecialInputType.
 */
package com.aldelin.cmm.app.environment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.TQWindowsUtils;

/*
 * description:一个带有下划线的编辑框
 */
public class EditItemView extends LinearLayout {
    protected final String nameSpace = "http://schemas.android.com/apk/res/android";
    protected String mTitle = null;
    protected int mTitleSize = 10;
    protected int editType;
    protected String mBoxHint;
    /**
     * A value of 0 or less means no length filter is installed.
     */
    protected int mEditLength = 0; // 编辑框长度限制
    protected boolean mRequire = false;
    protected boolean mHaveMoreLine = false;
    protected boolean mIsVisibleColon;
    protected boolean isVisibleRightArrow;
    private EditText editText;
    private LinearLayout layout;
    private ImageView img;
    private TextView titleTxt;
    private View mLineView; // 编辑框下划线
    private KeyListener mKeyListener;

    /**
     * This constructor never calls init, so editText, titleTxt and mLineView stay null;
     * getContent, setContent and setTitle check for that.
     */
    public EditItemView(Context context) {
        super(context);
    }

    public EditItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Returns -1 when android:text is absent or is not a resource, giving an empty title;
            // an exception is printed and leaves mTitle null.
            int titleId = attrs.getAttributeResourceValue(nameSpace, "text", -1);
            mTitle = titleId > 0 ? context.getString(titleId) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // editType picks the character set in initExpansionView; values outside 1 to 7 leave the
        // EditText's default key listener in place.
        editType = array.getInteger(R.styleable.ItemView_editType, 0);
        // 获取长度属性值
        mEditLength = array.getInteger(R.styleable.ItemView_editLength, 0);
        mBoxHint = array.getString(R.styleable.ItemView_boxHint);
        mTitleSize = array.getDimensionPixelSize(R.styleable.ItemView_titleSize, context.getResources().getDimensionPixelSize(R.dimen.text_xmedium));
        mRequire = array.getBoolean(R.styleable.ItemView_require, false);
        mHaveMoreLine = array.getBoolean(R.styleable.ItemView_haveMoreLine, false);
        mIsVisibleColon = array.getBoolean(R.styleable.ItemView_isVisibleColon, true);
        isVisibleRightArrow = array.getBoolean(R.styleable.ItemView_isVisibleRightArrow, false);
        // Recycled before init, because every value needed later has already been copied into
        // fields.
        array.recycle();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP);
        // The divider is created after the row is added so it lands below it; setOnSelectLineColor
        // skips work while mLineView is null.
        addView(initExpansionView(context, attrs));
        mLineView = new View(context);
        setOnSelectLineColor(context, getResources().getColor(R.color.divider), false); //默认设置为灰色下划线
        addView(mLineView);
    }

    public View initExpansionView(final Context context, AttributeSet attrs) {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_item_box, null);
        titleTxt = layout.findViewById(R.id.edit_item_box_txt);
        editText = layout.findViewById(R.id.edit_item_box_edt);
        img = (ImageView) layout.findViewById(R.id.edit_item_box_img);

        // Each case installs a DigitsKeyListener that accepts only the listed characters. For
        // example, editType 1 accepts "123" but rejects "-", while editType 2 also accepts "-".
        switch (editType) {
            case 1:  //正整数
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890"));
                break;
            case 2:  //dn号
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890-"));
                break;
            case 3: //数值
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890."));
                break;
            case 4: // 支持特殊字符
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.:/?=&"));

                break;
            case 5: // 邮箱
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890.@abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                break;
            case 6: // 字符
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                break;
            case 7: //时间
                editText.setKeyListener(DigitsKeyListener
                        .getInstance("1234567890.:"));
                break;
            default:
                break;
        }

        // Replaces any filters from the layout with a single length filter; with editLength 8, a
        // ninth character is not accepted.
        if (mEditLength > 0) {
            InputFilter[] ret = new InputFilter[1];
            ret[0] = new InputFilter.LengthFilter(mEditLength);
            editText.setFilters(ret);
        }
        if (mRequire) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }

        // The text size is in pixels, taken from titleSize or the text_xmedium dimension.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every focus change passes isChange true, so once the field has been focused the
                // divider stays 1.3 dp: blue while focused and divider-colored after.
                int color = hasFocus ? getResources().getColor(R.color.title_blue) : getResources().getColor(R.color.divider);
                setOnSelectLineColor(context, color, true); // 按焦点状态设置下划线颜色
                // Only exactly empty text triggers the error, so a field holding just spaces
                // passes; the message starts with mTitle.
                if (mRequire && !hasFocus && editText.getText().toString().equals("")) {
                    editText.setError(mTitle + "不能为空");
                }
            }
        });

        if (mTitle != null) {
            StringBuffer buffer = new StringBuffer();
            // Title "Name" with the colon enabled reads " Name:"; isVisibleColon defaults to true.
            buffer.append(" ").append(mTitle).append(mIsVisibleColon ? ":" : "");// 如果有标题，设置标题
            titleTxt.setText(buffer);
        }
        layout.setMinimumHeight(TQWindowsUtils.dip2px(context, 55));
        return layout;
    }

    /**
     * Unlike ButtonItemView, the value is returned untrimmed; an empty string comes back when the
     * EditText was never built.
     */
    public String getContent() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void setContent(String content) {
        if (editText != null) {
            editText.setText(content);
        }
    }

    public void setTitle(String title) {
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            editText.setTextColor(getResources().getColor(R.color.text));
            editText.setHint("");
            editText.clearFocus();
            editText.setEnabled(false);
        } else {
            editText.setTextColor(getResources().getColor(R.color.text));
            editText.setHint("");
            editText.setFocusable(true);
            editText.setEnabled(true);
            editText.setClickable(true);
        }
    }

    /**
     * isChange true gives a 1.3 dp line and false gives 0.8 dp; the height is converted with
     * dip2px and the width matches the parent.
     */
    protected void setOnSelectLineColor(Context context, int color, boolean isChange) {
        if (mLineView != null) {
            float lineHeight = isChange ? 1.3f : 0.8f;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, TQWindowsUtils.dip2px(context, lineHeight));
            mLineView.setLayoutParams(params);
            mLineView.setBackgroundColor(color);
        }
    }

    /**
     * Single-method callback that hands a string value to whoever implements it.
     */
    public interface CallBackEdit {
        void getValue(String value);
    }

    // 设置输入框类型。true：输入类型为密文类型；false：输入框类型为文本
    public void setInputPasswordType(boolean isPassword) {
        // Password mode combines the text class with the password variation flag; false resets the
        // field to the plain text class.
        if (isPassword) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Applies whatever setKeyListener last stored, so call setKeyListener first; storing a
     * listener alone does not touch the EditText.
     */
    public void setSpecialInputType() {
        editText.setKeyListener(mKeyListener);
    }

    /**
     * Only stores the listener for setSpecialInputType; the EditText keeps its current listener
     * until that method runs.
     */
    public void setKeyListener(KeyListener keyListener) {
        mKeyListener = keyListener;
    }
}
