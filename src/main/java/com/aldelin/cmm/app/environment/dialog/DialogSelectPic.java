/*
 * A three-button dialog that relabels its first two buttons from arr when arr is given. Each
 * button calls the matching OnThreeClickListener method, in the same order, and then dismisses the
 * dialog.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.aldelin.cmm.app.environment.R;

/**
 * description: 选择图片对话框
 */
public class DialogSelectPic extends Dialog implements View.OnClickListener {

    private Button btn01, btn02, btn03;

    /**
     * Must be non-null, because onClick calls it directly for every button.
     */
    private OnThreeClickListener onThreeClickListener;

    /**
     * When non-null it needs at least two entries. Only indexes 0 and 1 are read, so any further
     * entries are ignored.
     */
    private String[] arr;

    public DialogSelectPic(Context context, String[] arr, OnThreeClickListener listener) {
        super(context, R.style.dialogstyle_anim);
        onThreeClickListener = listener;
        this.arr = arr;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        setView();
    }

    public void setView() {
        btn01 = (Button) findViewById(R.id.dialog_select_pic_take);
        btn02 = (Button) findViewById(R.id.dialog_select_pic_pick);
        btn03 = (Button) findViewById(R.id.dialog_select_pic_cancel);
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        btn03.setOnClickListener(this);
        // A null arr keeps the button texts defined in the layout.
        if (arr != null) {
            btn01.setText(arr[0]);
            btn02.setText(arr[1]);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener is called before dismiss, including for the cancel button, so callers are
        // told about a cancel as well.
        if (viewId == R.id.dialog_select_pic_take) {
            onThreeClickListener.onOneClick();
            dismiss();
        } else if (viewId == R.id.dialog_select_pic_pick) {
            onThreeClickListener.onTwoClick();
            dismiss();
        } else if (viewId == R.id.dialog_select_pic_cancel) {
            onThreeClickListener.onThreeClick();
            dismiss();
        }

    }
}
