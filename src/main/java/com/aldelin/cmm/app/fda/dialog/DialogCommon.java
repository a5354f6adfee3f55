/*
 * Confirmation dialog that shows the text given to its constructor with OK and cancel buttons.
 * Views are looked up in onCreate. Cancel or an outside tap only closes it, while OK calls the
 * listener first and then closes.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.fda.R;

/**
 * 自定义确认dialog
 */

public class DialogCommon extends Dialog implements View.OnClickListener {
    private Button okBtn;
    private Button cancelBtn;
    private TextView textTxt;
    private String text;
    private OnOneClickListener onOneClickListener;

    public DialogCommon(Context context, String text,OnOneClickListener onOneClickListener) {
        super(context, R.style.dialog_style);
        this.text = text;
        this.onOneClickListener = onOneClickListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setView();
    }

    public void setView() {
        textTxt = (TextView) findViewById(R.id.dialog_common_content);
        textTxt.setText(text);
        cancelBtn = (Button) findViewById(R.id.dialog_buttom_cancel);
        okBtn = (Button) findViewById(R.id.dialog_buttom_ok);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_buttom_cancel) {
            this.dismiss();
        } else if (id == R.id.dialog_buttom_ok) {
            // The listener always gets an empty string, never the dialog text, and must be
            // non-null when OK is tapped.
            onOneClickListener.onOneClick("");
            this.dismiss();
        }
    }

    public interface OnOneClickListener {
        void onOneClick(String str);
    }
}
