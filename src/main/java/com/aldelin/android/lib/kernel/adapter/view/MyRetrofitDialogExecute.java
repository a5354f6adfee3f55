/*
 * Provides the dialog that RetrofitDialogExecute shows while a request runs. The dialog starts
 * with a spinner. On an error the spinner is hidden, and a failure image, the error text and a
 * cancel button appear. buildDialogFragment creates one MyRetrofitExecuteFragment lazily and
 * reuses it afterwards. Pressing its cancel button dismisses the dialog and then calls the
 * executor's inherited cancel(). The fragment's views exist only after onCreateDialog has run, and
 * methods that touch them depend on that order.
 */
package com.aldelin.android.lib.kernel.adapter.view;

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
import com.aldelin.android.lib.kernel.TQStyle;
import com.aldelin.android.lib.kernel.adapter.R;
import com.aldelin.android.lib.kernel.network.retrofit.view.RetrofitDialogExecute;

import io.reactivex.functions.Action;

public class MyRetrofitDialogExecute extends RetrofitDialogExecute {

    public MyRetrofitDialogExecute() {
    }

    public MyRetrofitDialogExecute(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onErrorExecute(Throwable errorMessage) {
        // Errors turn into dialog text only while hasDialog is true. A null or empty exception
        // message is replaced by CustomErrorMessage in showMessageToDialog.
        if (hasDialog) {
            String msg = errorMessage.getMessage();
            showMessageToDialog(msg);
        }
    }

    private static final String CustomErrorMessage = "未知错误";

    @Override
    public void showMessageToDialog(String text) {
        // spin_kit, failImage and the cancel button are assigned only in onCreateDialog. Calling
        // this before the dialog is created throws NullPointerException.
        retrofitExecuteFragment.getSpin_kit().setVisibility(View.GONE);
        retrofitExecuteFragment.getFailImage().setVisibility(View.VISIBLE);
        retrofitExecuteFragment.setMessage(TextUtils.isEmpty(text) ? CustomErrorMessage : text);
        retrofitExecuteFragment.showCancelButton();
    }

    @Override
    public DialogFragment buildDialogFragment() {
        // The fragment and its cancel action are created only once. Later calls return the same
        // instance, along with any message and state it still holds.
        if (retrofitExecuteFragment == null) {
            retrofitExecuteFragment = new MyRetrofitExecuteFragment();
            retrofitExecuteFragment.setCancelAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs after the fragment has already dismissed itself in onClick.
                    cancel();
                }
            });
        }
        return retrofitExecuteFragment;
    }

    private MyRetrofitExecuteFragment retrofitExecuteFragment;

    public String getWaitMessage() {
        return waitMessage;
    }

    public void setWaitMessage(String waitMessage) {
        this.waitMessage = waitMessage;
    }

    private String waitMessage;

    public static class MyRetrofitExecuteFragment extends DialogFragment implements View.OnClickListener {

        private View mView;
        private SpinKitView spin_kit;
        private Button mBtn_cancel;
        private TextView mTipView;
        private String mMessage;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The inflated view gets its parent through dialog.setContentView below, so no parent
            // is passed here.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_wait, null);
            spin_kit = mView.findViewById(R.id.spin_kit);
            // An unparseable colorPrimary string makes Color.parseColor throw
            // IllegalArgumentException, and then dialog creation fails.
            spin_kit.setColor(Color.parseColor(TQStyle.getColorPrimary()));//更换颜色
            failImage = mView.findViewById(R.id.post_fail_image);
            mTipView = mView.findViewById(R.id.tip);
            mBtn_cancel = mView.findViewById(R.id.btn_cancel);
            mTipView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // A message set before creation is kept in mMessage and shown here. Without one, the
            // tip view stays hidden until setMessage reveals it.
            if (TextUtils.isEmpty(mMessage)) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setText(mMessage);
            }

            // The cancel button stays hidden while waiting and appears only through
            // showCancelButton after an error.
            mBtn_cancel.setVisibility(View.GONE);
            mBtn_cancel.setOnClickListener(this);

            //重点创建方法  方便根据需求对控件可见进行操作。
            final Dialog dialog = new Dialog(getActivity(), R.style.request_wait_loading_dialog_style);
            dialog.setContentView(mView);

            //背景变暗0.5，宽度为屏幕的0.3
            Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.dimAmount = 0.5f;
            // The dialog is set to 30 percent of the display width, so a 1080 px wide display
            // gives 324 px.
            p.width = (int) (d.getWidth() * 0.3);
            dialog.getWindow().setAttributes(p);

            // Touching outside and pressing back both fail to close the dialog. Only the cancel
            // button or a programmatic dismiss can close it.
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
            return dialog;
        }

        private ImageView failImage;

        public SpinKitView getSpin_kit() {
            return spin_kit;
        }

        public ImageView getFailImage() {
            return failImage;
        }

        /**
         * An empty or null message is ignored, so this cannot clear the text. Before the views
         * exist the message is only stored. Once they exist, the tip view is made visible if it
         * was hidden because no earlier message was set.
         */
        public void setMessage(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (mTipView != null) {
                if (TextUtils.isEmpty(mMessage)) {
                    mTipView.setVisibility(View.VISIBLE);
                }
                mMessage = message;
                mTipView.setText(message);
            } else {
                mMessage = message;
            }
        }

        private boolean isShow;

        public void show(FragmentActivity activity) {
            isShow = true;
            // This calls DialogFragment.show directly, so the commitAllowingStateLoss fallback in
            // the override below does not apply on this path.
            super.show(activity.getSupportFragmentManager(), "");
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            isShow = true;
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // show throws IllegalStateException once the activity state has been saved. This
                // adds the fragment anyway with commitAllowingStateLoss, and the dialog may then
                // be missing after the state is restored.
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // isShow is cleared here on cancel, and in onDismiss on any dismissal.
            isShow = false;
            super.onCancel(dialogInterface);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            isShow = false;
            // Clearing the message means a reused fragment starts its next showing with the tip
            // view hidden.
            mMessage = null;
            super.onDismiss(dialogInterface);
        }

        public boolean isShow() {
            return isShow;
        }

        public void showCancelButton() {
            mBtn_cancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel) {
                // Dismissal happens before the cancel action runs. An exception from the action is
                // printed and swallowed, so the dialog is closed either way.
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

        private Action cancelAction;

        public Action getCancelAction() {
            return cancelAction;
        }

        public void setCancelAction(Action cancelAction) {
            this.cancelAction = cancelAction;
        }
    }
}
