package com.aldelin.cmm.app.mvp.common.base.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.viewer.LoadViewer;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.LoadingDialogFragment;

public class MyLoadingView implements LoadViewer {
    private LoadingDialogFragment dialogFragment;

    @Override
    public void showLoadingDialog(String hint, Context mContext) {
        // One fragment is reused across calls.
        if (dialogFragment == null){
            dialogFragment = new LoadingDialogFragment();
        }
        // A non-empty hint updates the message of a showing dialog. Otherwise the dialog is shown,
        // with the hint as its message, and an empty hint re-shows it with the spinner.
        if(!TextUtils.isEmpty(hint) && dialogFragment.isAdded()){
            dialogFragment.showMsg(hint);
        } else {
            if(dialogFragment.isAdded()){
                dialogFragment.dismiss();
            }
            dialogFragment.showMsg(hint);
            // mContext must be an AppCompatActivity, or the cast throws.
            dialogFragment.show(((AppCompatActivity)mContext).getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(dialogFragment != null){
            // Allowing state loss lets the dialog be dismissed even after the activity has saved
            // its state.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewerDestroy() {
        try {
            if(dialogFragment != null){
                dialogFragment.dismissAllowingStateLoss();
            }
        }catch (Exception e){
            //just ignore.
        }
    }
}
