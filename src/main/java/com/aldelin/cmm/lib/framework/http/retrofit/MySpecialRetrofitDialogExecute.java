/*
 * Supplies the dialog fragment and the error handling for an inherited executor that runs a
 * Retrofit observable behind a modal wait dialog. For errors whose message starts with a Bad
 * Request prefix, handleException reads the error body. It keeps that body only if isPlaintext
 * finds no control characters at its start, and prefers a JSON "msg" field over the raw text.
 * onErrorExecute passes the error message to showMessageToDialog, which turns the nested fragment
 * from a spinner into a failure image, message and confirm button. buildDialogFragment creates
 * that fragment once, and pressing confirm dismisses it and then runs its cancel action.
 */
package com.aldelin.cmm.lib.framework.http.retrofit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.aldelin.android.lib.kernel.TQStyle;
import com.aldelin.android.lib.kernel.network.retrofit.view.RetrofitDialogExecute;
import com.aldelin.android.lib.network.error.HttpException;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import io.reactivex.functions.Action;

import java.io.EOFException;
import java.nio.charset.Charset;

import okio.Buffer;

public class MySpecialRetrofitDialogExecute extends RetrofitDialogExecute {
    /**
     * Fallback text (unknown error) used when a failure carries no message.
     */
    private static final String CustomErrorMessage="未知错误";
    private String waitMessage;
    /**
     * Created lazily by buildDialogFragment and then reused, so every error for this executor
     * updates the same dialog.
     */
    private MySpecialRetrofitDialogFragment retrofitExecuteFragment;

    public MySpecialRetrofitDialogExecute() {
        super();
    }

    public MySpecialRetrofitDialogExecute(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public HttpException handleException(Throwable throwable) {
        LogUtil.getInstance().e("请求异常 ------>"+throwable.toString());
        // Only messages starting with one of the two Bad Request prefixes get body parsing; any
        // other throwable, including one with a null message, goes to the inherited handler.
        if (throwable.getMessage() != null && (throwable.getMessage().startsWith("Bad Request")||throwable.getMessage().startsWith("HTTP 400 Bad Request"))) {
            throwable.printStackTrace();
            // Default text (request failed) that is kept when the body is not plain text or
            // reading it hits end of stream.
            String msg="请求失败";
            try {
                Charset UTF8 = IOUtils.UTF8;//规定一个编码
                okio.Buffer buffer;
                // Precondition: the throwable must be the RxJava2 adapter's HttpException, or this
                // cast throws a ClassCastException that nothing here catches.
                buffer = ((retrofit2.adapter.rxjava2.HttpException) throwable).response().errorBody().source().buffer();
                if (isPlaintext(buffer)) {
                    // Reading from a clone leaves the bytes in the original buffer for any other
                    // reader.
                    msg = buffer.clone().readString(UTF8);
                    Log.d("ff", msg.toString());
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            // Example: a body of {"msg":"Name taken"} yields Name taken, while a
                            // JSON object with a missing or empty msg keeps the whole body text.
                            String bodyMsg = JSON.parseObject(msg).getString("msg");
                            if (!TextUtils.isEmpty(bodyMsg)) {
                                msg = bodyMsg;
                            }
                        } catch (RuntimeException ignored) {
                            // Not a JSON object, so the raw body text is kept.
                        }
                    }
                }
            } catch (EOFException e) {
                e.printStackTrace();
            }
            return new HttpException(msg);
        }else {
            return super.handleException(throwable);
        }
    }
    @Override
    public void onErrorExecute(Throwable e) {
        // hasDialog is inherited; with the dialog turned off, errors are not shown here.
        if (hasDialog) {
            String chuCuoDialogMessage =   e.getMessage();
            showMessageToDialog(chuCuoDialogMessage);
        }
    }

    @Override
    public void showMessageToDialog(String message) {
        // Precondition: the fragment must exist and must have run onCreateDialog, because the
        // spinner, image and button fields are assigned only there.
        retrofitExecuteFragment.getSpin_kit().setVisibility(View.GONE);
        retrofitExecuteFragment.getFailImage().setVisibility(View.VISIBLE);
        retrofitExecuteFragment.setMessage(TextUtils.isEmpty(message) ? CustomErrorMessage
                : message);
        // The dialog is not cancelable, so revealing the hidden confirm button gives the user a
        // way to close it.
        retrofitExecuteFragment.showCancelButton();

    }

    @Override
    public DialogFragment buildDialogFragment() {
        // Later calls return the same instance, which keeps its cancel action unless a caller
        // replaces it.
        if (retrofitExecuteFragment == null) {
            retrofitExecuteFragment = new MySpecialRetrofitDialogFragment();
            ((MySpecialRetrofitDialogFragment)retrofitExecuteFragment).setCancelAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs after the confirm click has dismissed the dialog, and calls the
                    // executor's inherited cancel().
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
     * Modal dialog that shows a spinner while waiting and is later switched to a failure state.
     * Text set before the views exist is held in mMessage and applied in onCreateDialog.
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

            // Applies a message that setMessage stored before the views existed; with no message,
            // the tip view stays hidden.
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
            // The width is 30 percent of the display width, for example 324 px on a 1080 px wide
            // screen.
            params.width = (int) (display.getWidth() * 0.3);

            dialog.getWindow().setAttributes(params);
            // Neither an outside touch nor the back key closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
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
                // Only this exact string is rewritten, to the account-expired prompt that
                // RetrofitUtil checks for.
                if("message:帐号失效".equals(message)){
                    message = "帐号失效,请重新登录";
                }
                // Before onCreateDialog the text is only stored; afterwards the tip view is made
                // visible if it was hidden for lack of text, and then updated.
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
            // If the normal show throws IllegalStateException, as it does once the manager's state
            // is saved, the fragment is added in a transaction committed with state loss allowed.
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

                // Dismisses first and then runs the cancel action; any exception from the action
                // is printed and swallowed.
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

    /**
     * Copies at most the first 64 bytes into a separate buffer, leaving the source unread, and
     * decodes up to 16 UTF-8 code points from them.
     */
    public boolean isPlaintext(okio.Buffer buffer) throws EOFException {
        try {
            okio.Buffer prefix = new okio.Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A non-whitespace control character marks the body as binary, while newline and
                // tab pass. For example, a body starting with byte 0 returns false and {"msg":"x"}
                // returns true.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
