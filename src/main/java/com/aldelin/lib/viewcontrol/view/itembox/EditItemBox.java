package com.aldelin.lib.viewcontrol.view.itembox;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

/**
 * A form row with a text field.
 */
public class EditItemBox extends ItemBoxBase {
    private EditText mEditText;
    private CallBackFinish mCallBackFinish;

    /** Told the text after each change. */
    public interface CallBackFinish {
        void afterTextChanged(String value);
    }

    public EditItemBox(Context context) {
        super(context);
    }

    public EditItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View initExpansionView(Context context, AttributeSet attrs) {
        mEditText = new EditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setBackground(null);
        mEditText.setPadding(0, 0, 0, 0);
        if (mHint != null) mEditText.setHint(mHint);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCallBackFinish != null) mCallBackFinish.afterTextChanged(s.toString());
            }
        });
        return mEditText;
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public EditText getExpansionView() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    @Override
    public void setContent(String content) {
        setText(content);
    }

    @Override
    public String getContent() {
        return getText();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setError(CharSequence error) {
        mEditText.setError(error);
    }

    public void setInputPasswordType(boolean password) {
        mEditText.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    public void setmCallBackFinish(CallBackFinish callBackFinish) {
        mCallBackFinish = callBackFinish;
    }
}
