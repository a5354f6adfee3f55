/*
 * Provides a non-cancelable loading dialog that shows a spinner tinted with the theme's primary
 * color, and that can switch to a text message with a cancel button. The message is kept in a
 * field, so showMsg works whether it is called before or after the views exist. Back presses and
 * outside taps are disabled, so the user closes the dialog with the cancel button, which stays
 * hidden until a message arrives.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.aldelin.android.lib.kernel.TQStyle;
import com.aldelin.cmm.app.mvp.common.R;

public class LoadingDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mView;
    private SpinKitView skView;//进度条
    private TextView tvTip;//提示
    private Button btnCancel;//取消按钮
    private String msg;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views exist only after this runs, so a message given by an earlier showMsg is set here.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_wait, null);
        initView(mView);
        showMsg(msg);

        Dialog dialog = new Dialog(getActivity(), R.style.request_wait_loading_dialog_style);
        dialog.setContentView(mView);//设置自定义布局
        // Reads the display from the dialog's window manager so the width can be set as a fraction
        // of the screen.
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        // For example, a display 1080 px wide gives a dialog 324 px wide, with the int cast
        // dropping any fraction.
        p.width = (int) (d.getWidth() * 0.3); //定义宽度为当前屏幕的0.3
        dialog.getWindow().setAttributes(p);        //设置生效
        dialog.setCanceledOnTouchOutside(false);

        // Turning off cancelable on the fragment blocks back-press dismissal, which adds to the
        // outside-touch setting above.
        setCancelable(false);
        return dialog;
    }

    private void initView(View view) {
        skView = ((SpinKitView) view.findViewById(R.id.spin_kit));
        skView.setColor(Color.parseColor(TQStyle.getColorPrimary()));
        tvTip = (TextView) view.findViewById(R.id.tip);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // In the plain loading state the tip and the cancel button stay hidden until showMsg
        // reveals them.
        tvTip.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);


        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance()); //如果文字超过控件范围了就可以滚动
        btnCancel.setOnClickListener(this);
    }

    /**
     * 是否显示提示信息
     *
     * @param msg 信息，null 和空串都不会显示；视图未建时留到建好再显示
     */
    public void showMsg(String msg) {
        this.msg = msg;
        // The tvTip check skips view updates before onCreateDialog has run, but the stored msg is
        // applied once the views are built.
        if (!TextUtils.isEmpty(msg) && tvTip != null) {
            tvTip.setText(msg);

            // The spinner is hidden once a message is shown, and showMsg never makes it visible
            // again.
            skView.setVisibility(View.GONE);

            tvTip.setVisibility(View.VISIBLE);//有消息了显示提示

            btnCancel.setVisibility(View.VISIBLE);//有消息了显示取消
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            // Dismissing while allowing state loss avoids an exception if the host's state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }
}
