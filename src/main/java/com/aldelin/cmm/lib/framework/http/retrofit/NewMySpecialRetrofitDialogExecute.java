/*
 * Supplies the wait-dialog fragment and error display for the new-system Retrofit executor,
 * following the same flow as MySpecialRetrofitDialogExecute but with no override of
 * handleException. onErrorExecute sends the error's message to showMessageToDialog, which swaps
 * the spinner for a failure image, sets the text and reveals the confirm button.
 * buildDialogFragment creates a single fragment whose confirm click dismisses it and calls
 * cancel(). The nested fragment copy adds a setMessage mapping from raw HTTP error texts to short
 * user prompts.
 */
package com.aldelin.cmm.lib.framework.http.retrofit;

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
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.http.newsystem.retrofit.NewSystemRetrofitDialogExecute;

import io.reactivex.functions.Action;

public class NewMySpecialRetrofitDialogExecute extends NewSystemRetrofitDialogExecute {

    /**
     * Fallback text (unknown error) used when the error message is null or empty.
     */
    private static final String CustomErrorMessage="未知错误";
    private String waitMessage;
    /**
     * Typed as the fragment nested in MySpecialRetrofitDialogExecute, so text shown by this
     * executor passes through that class's setMessage mapping, not the one below.
     */
    private MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment retrofitExecuteFragment;

    public NewMySpecialRetrofitDialogExecute() {
        super();
    }

    public NewMySpecialRetrofitDialogExecute(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onErrorExecute(Throwable e) {
        // hasDialog is inherited; with no dialog, errors are not displayed here.
        if (hasDialog) {
            String chuCuoDialogMessage =   e.getMessage();
            showMessageToDialog(chuCuoDialogMessage);
        }
    }

    @Override
    public void showMessageToDialog(String message) {
        // Precondition: buildDialogFragment and the fragment's onCreateDialog must have run,
        // because the views used here are assigned there.
        retrofitExecuteFragment.getSpin_kit().setVisibility(View.GONE);
        retrofitExecuteFragment.getFailImage().setVisibility(View.VISIBLE);
        retrofitExecuteFragment.setMessage(TextUtils.isEmpty(message) ? CustomErrorMessage
                : message);
        retrofitExecuteFragment.showCancelButton();

    }

    @Override
    public DialogFragment buildDialogFragment() {
        // Created once and then reused; the cancel action calls the executor's inherited cancel()
        // after the dialog is dismissed.
        if (retrofitExecuteFragment == null) {
            retrofitExecuteFragment = new MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment();
            ((MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment)retrofitExecuteFragment).setCancelAction(new Action() {
                @Override
                public void run() throws Exception {
                    cancel();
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
    /**
     * Same wait dialog as the fragment in MySpecialRetrofitDialogExecute, except that setMessage
     * also maps HTTP status texts to prompts.
     */
    public static class MySpecialRetrofitDialogFragment extends DialogFragment implements
            View.OnClickListener {
        private SpinKitView spin_kit;
        private ImageView failImage;
        private View mView;
        private boolean isShow;
        private String mMessage;
        private TextView mTipView;
        private Button mBtn_cancel;
        private Action cancelAction;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_wait, null);

            spin_kit = (SpinKitView) mView
                    .findViewById(R.id.spin_kit);
            spin_kit.setColor(Color.parseColor(TQStyle.getColorPrimary()));
            failImage = (ImageView) mView
                    .findViewById(R.id.post_fail_image);
            mTipView = (TextView) mView.findViewById(R.id.tip);
            mBtn_cancel= (Button) mView.findViewById(R.id.btn_cancel);
            mTipView.setMovementMethod(ScrollingMovementMethod.getInstance());

            if (TextUtils.isEmpty(mMessage)) {
                mTipView.setVisibility(View.GONE);
            } else {
                mTipView.setText(mMessage);
            }
            mBtn_cancel.setText("确认");
            mBtn_cancel.setVisibility(View.GONE);
            mBtn_cancel.setOnClickListener(this);
            Dialog dialog = new Dialog(getActivity(),
                    R.style.request_wait_loading_dialog_style);
            dialog.setContentView(mView);
            Display display = dialog.getWindow().getWindowManager()
                    .getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.dimAmount = 0.5f;
            // The dialog takes 30 percent of the display width, for example 324 px on a 1080 px
            // screen, and dims what is behind it by half.
            params.width = (int) (display.getWidth() * 0.3);

            dialog.getWindow().setAttributes(params);
            dialog.setCanceledOnTouchOutside(false);
            // Not cancelable by the back key or an outside touch, so the confirm button revealed
            // on error is the user's way out.
            setCancelable(false);
            return dialog;
        }
        public SpinKitView getSpin_kit() {
            return spin_kit;
        }
        public ImageView getFailImage() {
            return failImage;
        }
        public void setMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                // The checks run in order and the first match wins: "HTTP 400 Bad Request" becomes
                // the account-expired prompt, "HTTP 500 Internal Server Error" becomes the
                // server-error text, any text containing Unauthorized becomes the account-expired
                // prompt, and the invalid_grant body becomes the wrong-account text.
                if("message:帐号失效".equals(message)||"HTTP 400 Bad Request".equals(message)){
                    message = "帐号失效,请重新登录";
                }else if(message.startsWith("Internal Server Error")||message.startsWith("HTTP 500 Internal Server Error")){
                    message = "服务器错误";
                }else if(message.contains("Unauthorized")||message.contains("HTTP 401 Unauthorized")){
                    message = "帐号失效,请重新登录";
                }else if(message.contains("{\"error\":\"invalid_grant\",\"error_description\":\"Bad credentials\"}")){
                    message = "帐号有误";
                }
                // Before onCreateDialog the text is only stored; afterwards the tip view is
                // revealed if it was hidden and then updated.
                if (mTipView != null) {
                    if (TextUtils.isEmpty(mMessage)) {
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
        public void show(FragmentActivity activity) {
            isShow = true;
            super.show(activity.getSupportFragmentManager(), "");
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            isShow = true;
            // After the manager's state is saved, show throws IllegalStateException, so the
            // fragment is added instead through a commit that allows state loss.
            try {
                super.show(manager, tag);

            }catch (IllegalStateException e){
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
        public void showCancelButton() {
            mBtn_cancel.setVisibility(View.VISIBLE);
        }
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel) {

                // The dialog closes before the cancel action runs; an exception from the action is
                // printed and not rethrown.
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
