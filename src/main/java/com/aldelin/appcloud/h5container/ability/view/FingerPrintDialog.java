package com.aldelin.appcloud.h5container.ability.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog shown during a fingerprint check. States: 1 waiting, 2 try again, 3 error,
 * 4 recognised.
 */
public class FingerPrintDialog extends Dialog {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_SUCCEED = 4;

    private final TextView stateView;
    private OnBiometricPromptDialogActionCallback callback;

    public FingerPrintDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 24);
        TextView title = new TextView(context);
        title.setText("指纹验证");
        title.setTextSize(18);
        root.addView(title);
        stateView = new TextView(context);
        stateView.setPadding(0, 24, 0, 24);
        root.addView(stateView);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });
        root.addView(cancel);
        setContentView(root);
        setCancelable(false);
        setState(STATE_NORMAL);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDialogDismiss();
                }
            }
        });
    }

    public void setState(int state) {
        switch (state) {
            case STATE_FAILED:
                stateView.setTextColor(Color.RED);
                stateView.setText("指纹不匹配，请重试");
                break;
            case STATE_ERROR:
                stateView.setTextColor(Color.RED);
                stateView.setText("验证失败");
                dismiss();
                break;
            case STATE_SUCCEED:
                stateView.setTextColor(Color.GREEN);
                stateView.setText("验证成功");
                dismiss();
                break;
            default:
                stateView.setTextColor(Color.GRAY);
                stateView.setText("请验证指纹");
                break;
        }
    }

    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback callback) {
        this.callback = callback;
    }

    public interface OnBiometricPromptDialogActionCallback {
        void onDialogDismiss();

        void onCancel();
    }
}
