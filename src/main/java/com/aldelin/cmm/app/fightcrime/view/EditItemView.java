/*
 * A labelled text-input form row with a divider line underneath. The attribute constructor reads
 * the title and the ItemView attributes into fields, and init then builds the row. editType limits
 * which characters can be typed, and editLength caps the text length. A focus listener on the
 * EditText thickens and recolors the divider while the field has focus. When a required field
 * loses focus while empty, it sets an error on the EditText. Callers can later change the input
 * type, the enabled state or the key listener of the inner EditText.
 */
package com.aldelin.cmm.app.fightcrime.view;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.lib.util.TQWindowsUtils;

public class EditItemView extends LinearLayout {

    protected final String nameSpace = "http://schemas.android.com/apk/res/android";

    protected String mTitle = null;
    protected String mBoxHint;
    protected int mTitleSize = 10;
    /**
     * Zero or a negative value means no length cap is installed.
     */
    protected int mEditLength = 0;
    protected boolean mRequire = false;
    protected boolean mHaveMoreLine = false;
    protected boolean mIsVisibleColon;
    protected boolean isVisibleRightArrow;

    private LinearLayout layout;
    private TextView titleTxt;
    private EditText editText;
    private ImageView img;
    protected int editType;
    private View mLineView;

    public EditItemView(Context context) {
        super(context);
    }

    public EditItemView(Context context, AttributeSet attrs) {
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
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // Values 1 to 7 select a character set in initExpansionView; 0 or any other value keeps
        // the default key listener.
        editType = a.getInteger(R.styleable.ItemView_editType, 0);
        mEditLength = a.getInteger(R.styleable.ItemView_editLength, 0);
        mBoxHint = a.getString(R.styleable.ItemView_boxHint);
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
     * The row is added first and the divider second, so the line sits below the input.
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

    public View initExpansionView(final Context context, AttributeSet attrs) {
        layout = (LinearLayout)LayoutInflater.from(context)
                .inflate(R.layout.edit_item_box, null);
        titleTxt = (TextView)layout.findViewById(R.id.edit_item_box_txt);
        editText = (EditText)layout.findViewById(R.id.edit_item_box_edt);
        img = (ImageView)layout.findViewById(R.id.edit_item_box_img);
        // DigitsKeyListener accepts only the listed characters. With type 2, "010-1234" can be
        // typed but letters are ignored; with type 3, digits and '.' are accepted.
        switch (editType) {
            case 0:// No limit
                break;
            case 1:// Only number
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                break;
            case 2:// Only phone
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890-"));
                break;
            case 3:// Only double
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
                break;
            case 4:// Only web url
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.:/?=&"));
                break;
            case 5:// Only email
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890.@abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                break;
            case 6:// only account
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                break;
            case 7:// Only Time
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890.:"));
                break;
        }
        if (mEditLength > 0) {
            // The filter array replaces any filters already set. With editLength 11, input past
            // the eleventh character is dropped.
            editText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mEditLength)
            });
        }
        if (mRequire) {
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        // The listener captures context and the view's fields, so the divider and the error check
        // follow every focus change of the inner EditText.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int color = getResources().getColor(hasFocus ? R.color.title_blue : R.color.divider);
                // The line is thick while focused and returns to the thin height on blur.
                setOnSelectLineColor(context, color, hasFocus);
                if (mRequire) {
                    // The check runs only when focus is lost and the text is exactly empty; text
                    // of only spaces counts as content. The message is the title followed by a
                    // fixed suffix.
                    if (!hasFocus && editText.getText().toString().equals("")) {
                        editText.setError(mTitle + "不能为空");
                    }
                }
            }
        });
        if (mTitle != null) {
            StringBuffer title = new StringBuffer();
            titleTxt.setText(title.append(" ").append(mTitle).append(mIsVisibleColon ? ":" : ""));
        }
        layout.setMinimumHeight(TQWindowsUtils.dip2px(context, 55));
        return layout;
    }

    /**
     * Returns the raw text without trimming; if the children were never built, it returns an empty
     * string.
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

    /**
     * A one-method callback that hands a string value to its implementer.
     */
    public interface CallBackEdit {
        void getValue(String value);
    }

    public void setTitle(String title) {
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    /**
     * Acts only on the inner EditText; both branches set the same text color and clear the hint.
     * Disabling clears focus before turning input off, and enabling also makes the field focusable
     * and clickable again.
     */
    @Override
    public void setEnabled(boolean enable) {
        if (!enable) {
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
     * Builds new params each call: 1.3dp high while focused, 0.8dp otherwise, converted to pixels
     * through dip2px.
     */
    protected void setOnSelectLineColor(Context context, int color, boolean isSelected) {
        if (mLineView != null) {
            LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    TQWindowsUtils.dip2px(context, isSelected ? 1.3f : 0.8f));
            mLineView.setLayoutParams(linearParams);
            mLineView.setBackgroundColor(color);
        }
    }

    /**
     * The whole input type is replaced, so a character set chosen by editType may no longer apply.
     * The password variation masks the typed characters.
     */
    public void setInputPasswordType(boolean needPassword) {
        if (needPassword) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Applies whatever listener was last stored by setKeyListener, so that call must come first
     * for a custom listener to take effect.
     */
    public void setSpecialInputType() {
        editText.setKeyListener(mKeyListener);
    }

    private KeyListener mKeyListener;

    /**
     * Only stores the listener; the EditText keeps its current one until setSpecialInputType is
     * called.
     */
    public void setKeyListener(KeyListener listener) {
        mKeyListener = listener;
    }
}
