package com.dortarex.emm.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SweetAlert dialog (title, content, confirm and cancel buttons), kept under this package. */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int mAlertType;
    private final TextView mTitleText;
    private final TextView mContentText;
    private final Button mConfirmButton;
    private final Button mCancelButton;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleText = new TextView(context);
        mContentText = new TextView(context);
        mConfirmButton = new Button(context);
        mCancelButton = new Button(context);
        mConfirmButton.setText(android.R.string.ok);
        mCancelButton.setText(android.R.string.cancel);
        mCancelButton.setVisibility(View.GONE);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        root.addView(mTitleText);
        root.addView(mContentText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mCancelButton);
        buttons.addView(mConfirmButton);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getAlerType() {
        return mAlertType;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText.setText(text);
        return this;
    }

    public String getContentText() {
        return mContentText.getText().toString();
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmButton) {
            if (mConfirmClickListener != null) mConfirmClickListener.onClick(this);
            else dismiss();
        } else if (v == mCancelButton) {
            if (mCancelClickListener != null) mCancelClickListener.onClick(this);
            else dismiss();
        }
    }
}
