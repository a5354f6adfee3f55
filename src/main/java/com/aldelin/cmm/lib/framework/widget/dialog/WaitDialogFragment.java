package com.aldelin.cmm.lib.framework.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The "please wait" dialog shown while a request or upload runs, with its tip.
 */
public class WaitDialogFragment extends DialogFragment {
    private String mTip = "请稍候...";

    public WaitDialogFragment() {
    }

    public WaitDialogFragment(String tip) {
        if (tip != null) mTip = tip;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(mTip);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setTip(String tip) {
        mTip = tip;
        if (getDialog() instanceof ProgressDialog) ((ProgressDialog) getDialog()).setMessage(tip);
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }
}
