package com.dortarex.emm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.DialogUtils;

public class BaseActivity extends Activity {
    public TextView titleTv;
    protected Dialog progressdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared click handler for title bar back views. backImg and backTv both finish the activity,
     * and any other id is ignored.
     */
    public void titleClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backImg:
            case R.id.backTv: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog is created once and reused by later calls. hideLoading does nothing if the dialog
     * was never created or is already hidden.
     */
    public void showLoading() {
        if (progressdialog == null) {
            progressdialog = DialogUtils.createProgressBarDialog(BaseActivity.this, getString(R.string.dialog_loading));
        }
        progressdialog.show();
    }

    public void hideLoading() {
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
    }
}
