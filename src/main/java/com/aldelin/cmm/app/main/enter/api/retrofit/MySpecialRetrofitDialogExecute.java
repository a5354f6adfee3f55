/*
 * Supplies the wait dialog shown while a request runs, and turns it into an error panel when the
 * request fails. buildDialogFragment creates one MySpecialRetrofitDialogFragment per executor,
 * wires its button to cancel(), and clears the old message on every build. On error, when
 * hasDialog is set, showMessageToDialog hides the spinner and shows the failure image, the message
 * and the confirm button. Pressing that button dismisses the dialog and then runs the fragment's
 * cancel action. The fragment keeps its message in a field, so text set before its views exist is
 * shown once onCreateDialog builds them.
 */
package com.aldelin.cmm.app.main.enter.api.retrofit;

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
import com.aldelin.android.lib.kernel.network.retrofit.view.RetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.R;

import io.reactivex.functions.Action;

public class MySpecialRetrofitDialogExecute extends RetrofitDialogExecute {
    private String waitMessage;
    private MySpecialRetrofitDialogFragment retrofitExecuteFragment;
    /**
     * Shown in place of an error message that is null or empty.
     */
    private static final String CustomErrorMessage = "未知错误";

    public MySpecialRetrofitDialogExecute(AppCompatActivity activity) {
        super(activity);
    }

    public MySpecialRetrofitDialogExecute() {
        super();
    }

    @Override
    public void onErrorExecute(Throwable e) {

        if (hasDialog) {
            showMessageToDialog(e.getMessage());
        }
    }

    @Override
    public void showMessageToDialog(String message) {
        // Touches the fragment's views directly, so buildDialogFragment must have run and
        // onCreateDialog must have inflated the views. Before that, these getters return null.
        retrofitExecuteFragment.getSpin_kit().setVisibility(View.GONE);
        retrofitExecuteFragment.getFailImage().setVisibility(View.VISIBLE);
        // For example, an exception whose getMessage() is null shows 未知错误.
        retrofitExecuteFragment.setMessage(TextUtils.isEmpty(message)?CustomErrorMessage:message);
        retrofitExecuteFragment.showCancelButton();
    }

    @Override
    public DialogFragment buildDialogFragment() {
        // The fragment is created once and reused on later builds by this executor. The action set
        // here stays until something else calls setCancelAction.
        if (retrofitExecuteFragment == null) {
            retrofitExecuteFragment = new MySpecialRetrofitDialogFragment();

            retrofitExecuteFragment.setCancelAction(new Action() {
                @Override
                public void run() throws Exception {
                    cancel();
                }
            });
        }
        // The field is cleared directly because setMessage ignores empty input. This way a reused
        // fragment does not start with the previous error text.
        retrofitExecuteFragment.mMessage = null;
        return retrofitExecuteFragment;
    }

    public String getWaitMessage() {
        return waitMessage;
    }

    public void setWaitMessage(String waitMessage) {
        this.waitMessage = waitMessage;
    }

    /**
     * Its views are inflated fresh in onCreateDialog, and the view getters return null until that
     * has run.
     */
    public static class MySpecialRetrofitDialogFragment extends DialogFragment implements View.OnClickListener {

        private View mView;
        private SpinKitView spin_kit;
        private ImageView failImage;
        private String mMessage;
        private TextView mTipView;
        private boolean isShow;
        private Button mBtn_cancel;
        private Action cancelAction;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_wait, null);
            spin_kit = mView.findViewById(R.id.spin_kit);
            spin_kit.setColor(Color.parseColor(TQStyle.getColorPrimary()));
            failImage = mView.findViewById(R.id.post_fail_image);
            mTipView = mView.findViewById(R.id.tip);
            mBtn_cancel = mView.findViewById(R.id.btn_cancel);
            mTipView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // A message stored before the dialog existed is applied here. With no message, the tip
            // stays hidden until setMessage makes it visible.
            if (TextUtils.isEmpty(mMessage)) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setText(mMessage);
            }
            // The button starts hidden and is revealed through showCancelButton.
            mBtn_cancel.setText("确认");
            mBtn_cancel.setVisibility(View.GONE);
            mBtn_cancel.setOnClickListener(this);
            Dialog mDialog = new Dialog(getActivity(), R.style.request_wait_loading_dialog_style);
            mDialog.setContentView(mView);

            //背景变暗程度为0.5，宽度为屏幕宽度的0.3
            Display mDisplay = mDialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            mParams.dimAmount = 0.5f;
            mParams.width = (int) (mDisplay.getWidth() * 0.3);
            mDialog.getWindow().setAttributes(mParams);
            // Neither a touch outside nor the back key closes the dialog, so after an error the
            // user closes it with the confirm button.
            mDialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
            return mDialog;
        }

        public SpinKitView getSpin_kit() {
            return spin_kit;
        }


        public ImageView getFailImage() {
            return failImage;
        }


        public void setMessage(String message) {
            // Null or empty input is ignored, and any earlier message stays in place.
            if (!TextUtils.isEmpty(message)) {
                // Before the views exist the text is only stored, and onCreateDialog shows it
                // later.
                if (mTipView != null) {
                    // The tip is made visible only if it had no message, because onCreateDialog
                    // hid it in exactly that case.
                    if (TextUtils.isEmpty(this.mMessage)) {
                        mTipView.setVisibility(View.VISIBLE);
                    }
                    this.mMessage = message;
                    mTipView.setText(message);
                } else {
                    this.mMessage = message;
                }
            }
        }

        public String getmMessage() {
            return mMessage;
        }

        public void show(FragmentActivity context) {
            // isShow is set before showing and cleared only in onCancel. Dismissing through the
            // button does not call onCancel, so it does not clear the flag.
            isShow = true;
            super.show(context.getSupportFragmentManager(), "");
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            isShow = true;
            // show commits a transaction, which throws IllegalStateException once the activity has
            // saved its state. The fallback adds the fragment with commitAllowingStateLoss so the
            // dialog still appears, though it may be lost if that state is later restored.
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();

                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            isShow = false;
            super.onCancel(dialog);
        }

        public boolean isShow() {
            return isShow;
        }

        public Button getmBtnCancel() {
            return mBtn_cancel;
        }

        public void showCancelButton(){
            // Needs the button from onCreateDialog; called earlier, mBtn_cancel is null and this
            // throws NullPointerException.
            mBtn_cancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel) {
                // The dialog closes before the action runs, and an exception from the action is
                // only printed.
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

        public Action getCancelAction() {
            return cancelAction;
        }

        public void setCancelAction(Action cancelAction) {
            this.cancelAction = cancelAction;
        }
    }

}
