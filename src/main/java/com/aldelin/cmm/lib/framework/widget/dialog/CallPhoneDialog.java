/*
 * Shows a confirmation dialog before calling a given phone number. showDialog checks the number
 * first, and only the confirm button starts the call; the cancel button just closes the dialog.
 */
package com.aldelin.cmm.lib.framework.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.util.Tip;

/**
 * 拨打电话的弹出 类
 */
public class CallPhoneDialog implements ExDialogInf{

    private final Context mContext;
    private final String mPhoneNumber;

    public CallPhoneDialog(Context context,String phoneNumber){
        this.mContext = context;
        this.mPhoneNumber = phoneNumber;
    }

    @Override
    public void showDialog() {
        // TextUtils.isEmpty is true for both null and "", so either case shows the error tip and
        // no dialog is built.
        if (TextUtils.isEmpty(mPhoneNumber)){
            Tip.show("电话号码错误",false);
            return;
        }
        new MaterialDialog.Builder(mContext)
                .setTitle(R.string.dialog_title)
                .setMessage("是否拨打电话："+mPhoneNumber)
                .setPositiveButton(R.string.confirm,new MaterialDialog.OnClickListener(){
                    @Override
                    public boolean onClick(DialogInterface view, int which) {
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which on Android needs the CALL_PHONE permission; the number is prefixed
                        // with "tel:" to form the URI.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber));
                        mContext.startActivity(intent);
                        return false;
                    }
                })
                .setNegativeButton("放弃",null)
                .create()
                .show();
    }

}
