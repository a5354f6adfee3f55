/*
 * Wraps a MaterialDialog built from the context, whose content is an inflated download-progress
 * layout with a title, a progress bar, a tip line and a bottom row holding negative and positive
 * buttons. The constructor inflates and wires everything at once and makes the dialog
 * non-cancelable. Callers then show or dismiss it, push updates through setProgressBar, and attach
 * their own handlers to the buttons returned by the getters.
 */
package com.aldelin.cmm.lib.framework.update;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;

public class DownLoadingProgressDialog {

    private LinearLayout llBottom;
    private TextView title;
    private ProgressBar progressBar;
    private TextView tip;
    private Button negative;
    private Button positive;

    private Context context;
    private MaterialDialog mDialog;

    public DownLoadingProgressDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_download_progress_bar, null);
        title = (TextView) v.findViewById(R.id.download_progress_title);
        progressBar = (ProgressBar) v.findViewById(R.id.download_progress);
        tip = (TextView) v.findViewById(R.id.download_progress_text);
        llBottom = (LinearLayout) v.findViewById(R.id.download_progress_btn_ll);
        negative = (Button) v.findViewById(R.id.download_progress_btn_negative);
        positive = (Button) v.findViewById(R.id.download_progress_btn_positive);
        title.setText(R.string.dialog_title);
        title.setVisibility(View.VISIBLE);
        mDialog = new MaterialDialog.Builder(context).create();
        mDialog.setContentView(v);
        // Starts non-cancelable; setCancelable can change this after construction.
        mDialog.setCancelable(false);
    }

    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * Exposes the button row so callers can show or hide it; no click listeners are set on the
     * buttons here.
     */
    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public Button getNegative() {
        return negative;
    }

    public Button getPositive() {
        return positive;
    }

    /**
     * The isShowing guard makes repeated show calls no-ops, and dismiss is guarded the same way.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Updates are partial: a percent of 0 or below leaves the bar where it was, and null or empty
     * text keeps the previous tip, so either can be changed alone. Example: setProgressBar(null,
     * 40) moves the bar to 40 and keeps the old text.
     */
    public void setProgressBar(CharSequence text, int percent) {
        if (mDialog == null) {
            return;
        }
        if (percent > 0) {
            progressBar.setProgress(percent);
        }
        if (!TextUtils.isEmpty(text)) {
            tip.setText(text);
        }
    }

}
