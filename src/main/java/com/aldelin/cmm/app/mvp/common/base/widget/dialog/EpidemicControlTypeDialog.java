/*
 * Builds a modal chooser from one inflated layout with a close icon, two choice rows and a
 * do-not-remind link, and wraps it in an AlertDialog that is created on the first showDialog call
 * and reused after that. The constructor only inflates the layout and looks up the views. Click
 * handlers are attached in showDialog, so none of the views respond until it has been called.
 * Picking a row reports 1 or 0 to the listener and closes the dialog, while the link saves a
 * preference and reports nothing.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;

public class EpidemicControlTypeDialog {

    private Context mContext;
    private View mContentView;
    private AlertDialog mDialog;
    private ImageView mImageViewClose;
    private LinearLayout mLayoutHaveException;
    private LinearLayout mLayoutNoException;
    private TextView mTextNotRemind;
    private OnExceptionTypeItemClickListener mListener;
    private final UserPreferences userPreferences;

    public interface OnExceptionTypeItemClickListener {
        void onItemClick(int type);
    }

    public EpidemicControlTypeDialog(Context context, OnExceptionTypeItemClickListener listener) {
        mContext = context;
        mListener = listener;
        userPreferences = new UserPreferences(context);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_epidemic_control_type_dialog, null);
        mImageViewClose = mContentView.findViewById(R.id.icon_close);
        mLayoutHaveException = mContentView.findViewById(R.id.layout_have_exception);
        mLayoutNoException = mContentView.findViewById(R.id.layout_no_exception);
        mTextNotRemind = mContentView.findViewById(R.id.text_not_remind);
    }

    public void showDialog() {
        // The dialog is built only on the first call, and later calls reuse it together with the
        // single inflated content view.
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(mContentView);
            mDialog = builder.create();
        }
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing())
                    mDialog.dismiss();
            }
        });
        mLayoutHaveException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping a row does nothing at all, not even closing the
                // dialog.
                if (mListener != null) {
                    // The have-exception row reports 1, and the no-exception row below reports 0.
                    mListener.onItemClick(1);
                    mDialog.dismiss();
                }
            }
        });
        mLayoutNoException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(0);
                    mDialog.dismiss();
                }
            }
        });
        mTextNotRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the do-not-remind setting before closing, and the listener is not called.
                userPreferences.setNotNeedEpidemicRemindWithExit();
                mDialog.dismiss();
            }
        });
        // Shows only when the dialog is not already visible, so a repeat call while it is open
        // just rebinds the listeners.
        if (mDialog != null & !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
