/*
 * Form dialog for a main party's name, phone and mobile. On the confirm button it gathers the
 * three fields into a HashMap under the keys name, phone and mobile, checks them, passes the map
 * to the OnHashMapClickListener and closes. A failed check leaves the dialog open with the fields
 * intact.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;

import java.util.HashMap;

/**
 * 主要当事人对话框
 */

public class DialogMainParties extends Dialog implements View.OnClickListener {
    private OnHashMapClickListener onHashMapClickListener;
    private EditText nameEdt;
    private EditText phoneEdt;
    private EditText mobileEdt;
    private Button sureBtn;
    private Activity context;

    public DialogMainParties(Activity context, OnHashMapClickListener onHashMapClickListener) {
        super(context, R.style.dialog_style);
        this.onHashMapClickListener = onHashMapClickListener;
        this.context=context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_parties);
        setView();
    }

    public void setView() {
        nameEdt = (EditText) findViewById(R.id.dialog_main_parties_name);
        phoneEdt = (EditText) findViewById(R.id.dialog_main_parties_phone);
        mobileEdt = (EditText) findViewById(R.id.dialog_main_parties_mobile);

        sureBtn = (Button) findViewById(R.id.dialog_main_parties_sure);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_main_parties_sure) {
            HashMap<String,String> map =new HashMap<>();
            // Name is stored untrimmed while the check below trims, so a name of only spaces is
            // rejected, but spaces around a real name stay in the map.
            map.put("name",nameEdt.getText().toString());

            if(TextUtils.isEmpty(nameEdt.getText().toString().trim())){
                Tip.show("请输入姓名");
                return;
            }

            // Phone is optional: an empty value passes, and a non-empty one must satisfy
            // ActivityUtils.isMobile, otherwise the method returns with no tip of its own. The
            // mobile field gets no check at all.
            if(!TextUtils.isEmpty(phoneEdt.getText().toString().trim())&& !ActivityUtils.isMobile(phoneEdt.getText().toString().trim())){
                return;
            }
            map.put("phone",phoneEdt.getText().toString());

            map.put("mobile",mobileEdt.getText().toString());

            onHashMapClickListener.onOneClick(map);
            this.dismiss();
        }
    }
}
