package com.aldelin.lib.viewcontrol.view.itembox;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A form row whose value is picked rather than typed: a click on the row goes to the row's click
 * listener; a down arrow can show that it opens a choice.
 */
public class ButtonItemBox extends ItemBoxBase implements View.OnClickListener {
    private Button mButton;
    private CallBackChangeText mCallBackChangeText;
    private OnClickListener mOnClickListener;

    /** Told the text after each change. */
    public interface CallBackChangeText {
        void getValue(String value);
    }

    public ButtonItemBox(Context context) {
        this(context, null);
    }

    public ButtonItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public View initExpansionView(Context context, AttributeSet attrs) {
        mButton = new Button(context);
        mButton.setBackground(null);
        mButton.setAllCaps(false);
        mButton.setPadding(0, 0, 0, 0);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mButton.setTextColor(Color.parseColor("#333333"));
        mButton.setGravity(Gravity.CENTER_VERTICAL);
        if (mHint != null) mButton.setHint(mHint);
        mButton.setOnClickListener(this);
        mButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCallBackChangeText != null) mCallBackChangeText.getValue(s.toString());
            }
        });
        return mButton;
    }

    public Button getButton() {
        return mButton;
    }

    public TextView getTextView() {
        return mButton;
    }

    public String getText() {
        return mButton.getText().toString();
    }

    public void setText(CharSequence text) {
        mButton.setText(text);
    }

    /** The String form, as callers that set it by reflection look it up. */
    public void setText(String text) {
        mButton.setText(text);
    }

    @Override
    public void setContent(String content) {
        mButton.setText(content);
    }

    @Override
    public String getContent() {
        return getText();
    }

    public void setHint(String hint) {
        mButton.setHint(hint);
    }

    public void setVisibleDownArrow(boolean visible) {
        mButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? android.R.drawable.arrow_down_float : 0, 0);
    }

    public void setCallBackChangeText(CallBackChangeText callBackChangeText) {
        mCallBackChangeText = callBackChangeText;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** The row's click listeners: the one set last. */
    public List<OnClickListener> getOnClickListener() {
        return new ArrayList<>(Collections.singletonList(mOnClickListener));
    }

    /**
     * A click on the row (or the value) goes to the row's listener, with the row as the view,
     * unless the row or its value button is disabled (callers gate a row by getButton().setEnabled).
     */
    @Override
    public void onClick(View v) {
        if (isEnabled() && mButton.isEnabled() && mOnClickListener != null) mOnClickListener.onClick(this);
    }
}
