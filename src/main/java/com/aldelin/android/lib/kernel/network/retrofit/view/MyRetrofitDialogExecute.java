/*
 * Shows a loading dialog while a request runs and turns that dialog into an error panel when the
 * request fails. The base executor asks buildDialogFragment for the fragment once, shows it, and
 * on error calls onErrorExecute. Here onErrorExecute hides the spinner, shows the failure image
 * and the message, and reveals a cancel button. Pressing that button dismisses the dialog and then
 * runs the cancel action, which disposes the subscription through cancel(). The fragment's views
 * exist only after onCreateDialog, so the error path relies on the dialog having been shown first.
 */
package com.aldelin.android.lib.kernel.network.retrofit.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.SpinKitView;
import com.aldelin.android.lib.kernel.R;
import com.aldelin.android.lib.kernel.TQStyle;

import io.reactivex.functions.Action;

public class MyRetrofitDialogExecute extends RetrofitDialogExecute {


    /**
     * Created on the first buildDialogFragment call and reused after that, so every show and every
     * error update goes to this same fragment.
     */
    private MyRetrofitExecuteFragment retrofitExecuteFragment;

    private String waitMessage;

    public MyRetrofitDialogExecute(AppCompatActivity activity) {
        super(activity);
    }

    public MyRetrofitDialogExecute() {
    }

    /**
     * Fallback text shown when the error carries no message.
     */
    private final static String CustomErrorMessage = "未知错误";

    @Override
    public void onErrorExecute(Throwable throwable) {
        // The fragment and its views exist only when a dialog was shown, so this check keeps the
        // error path away from them otherwise.
        if (hasDialog) {
            // The throwable is the HttpException built by the base class's handleException, so the
            // text shown is the mapped message.
            showMessageToDialog(throwable.getMessage());
        }
    }

    @Override
    public void showMessageToDialog(String throwableMessage) {
        // Switches the same dialog in place from its loading state to its failure state instead of
        // opening a second dialog.
        retrofitExecuteFragment.getSpin_kit().setVisibility(View.GONE);
        retrofitExecuteFragment.getFailImage().setVisibility(View.VISIBLE);
        // A null or "" message shows CustomErrorMessage; any other text is shown as it is.
        retrofitExecuteFragment.setMessage(TextUtils.isEmpty(throwableMessage) ? CustomErrorMessage : throwableMessage);
        retrofitExecuteFragment.showCancelButton();
    }

    @Override
    public DialogFragment buildDialogFragment() {
        if (retrofitExecuteFragment == null) {
            retrofitExecuteFragment = new MyRetrofitExecuteFragment();
            // The action refers back to this executor, so the fragment's cancel button disposes
            // the running subscription.
            retrofitExecuteFragment.setCancelAction(new Action() {
                @Override
                public void run() throws Exception {
                    MyRetrofitDialogExecute.this.cancel();
                }
            });
        }
        return retrofitExecuteFragment;
    }

    public String getWaitMessage() {
        return waitMessage;
    }

    public void setWaitMessage(String waitMessage) {
        this.waitMessage = waitMessage;
    }

    public static class MyRetrofitExecuteFragment extends DialogFragment implements View.OnClickListener {

        private SpinKitView spin_kit;
        private TextView mTipView;
        private Button mBtn_cancel;
        private ImageView failImage;
        private View mView;
        /**
         * Kept so text set before the views exist can be applied in onCreateDialog; cleared on
         * dismiss so the next showing starts with the tip hidden.
         */
        private String mMessage;
        /**
         * Run after the cancel button dismisses the dialog; buildDialogFragment sets it.
         */
        private Action cancelAction;

        /**
         * Set on every show and cleared when the dialog is cancelled or dismissed.
         */
        private boolean isShow;

        public Action getCancelAction() {
            return cancelAction;
        }

        public void setCancelAction(Action cancelAction) {
            this.cancelAction = cancelAction;
        }

        public MyRetrofitExecuteFragment() {

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Views are inflated each time the dialog is created, so the getters return null until
            // the first creation.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_wait, null);
            spin_kit = (SpinKitView) mView.findViewById(R.id.spin_kit);
            spin_kit.setColor(Color.parseColor(TQStyle.getColorPrimary()));
            failImage = (ImageView) mView.findViewById(R.id.post_fail_image);
            mTipView = (TextView) mView.findViewById(R.id.tip);
            mBtn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
            mTipView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // With no message the tip view starts hidden; setMessage makes it visible later.
            if (TextUtils.isEmpty(mMessage)) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setText(mMessage);
            }
            // Hidden while loading; showCancelButton reveals it on error.
            mBtn_cancel.setVisibility(View.GONE);
            mBtn_cancel.setOnClickListener(this);
            final Dialog dialog = new Dialog(getActivity(), R.style.request_wait_loading_dialog_style);

            //定义Dialog布局和参数
            dialog.setContentView(mView);
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            // Width is 30% of the display, e.g. a 1080 px wide display gives 324 px.
            lp.width = (int) (display.getWidth() * 0.3); //设置宽度

            dialog.getWindow().setAttributes(lp);

            // With neither outside touches nor the back key able to cancel, the dialog closes only
            // through the cancel button or a dismiss from the executor.
            dialog.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
            return dialog;
        }

        public SpinKitView getSpin_kit() {
            return spin_kit;
        }

        public ImageView getFailImage() {
            return failImage;
        }

        public void setMessage(String message) {
            // Empty text is ignored and keeps the current text. The tip view is made visible only
            // when there was no earlier message, since only then did onCreateDialog hide it.
            if (!TextUtils.isEmpty(message)) {
                if (mTipView != null) {
                    if (TextUtils.isEmpty(mMessage)) {
                        mTipView.setVisibility(View.VISIBLE);
                    }
                    mMessage = message;
                    mTipView.setText(message);
                } else {
                    // Views are not inflated yet, so the text is only stored for onCreateDialog.
                    mMessage = message;
                }
            }
        }


        public void show(final FragmentActivity context) {
            isShow = true;
            super.show(context.getSupportFragmentManager(), "");
        }

        @Override
        public void show(final FragmentManager manager, final String tag) {
            isShow = true;
            // DialogFragment.show commits its transaction normally, which throws
            // IllegalStateException once the host has saved its state; the fallback adds the
            // fragment with commitAllowingStateLoss so the dialog still appears.
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                final FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            isShow = false;
            super.onCancel(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Resets the text so a reused fragment does not show the previous error when it is
            // shown again.
            isShow = false;
            mMessage = null;
            super.onDismiss(dialog);
        }

        public boolean isShow() {
            return isShow;
        }

        public void showCancelButton() {
            // Needs onCreateDialog to have run, because the button is looked up there.
            mBtn_cancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                // Dismisses first and then runs the action; an exception from the action is
                // printed and kept inside the click handler.
                dismiss();
                if (cancelAction != null) {
                    try {
                        cancelAction.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
