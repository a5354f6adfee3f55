package com.aldelin.cmm.app.court.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.dialog.MaterialDialog;

/**
 * The reasons a request can be sent back to the court; the listener gets the picked position,
 * which is the reason's code.
 */
public class MenuDialog {
    private static final String[] REASONS = {"不属于本辖区", "被执行人信息有误", "其他原因"};
    private final Context context;
    private OnItemClickListener listener;

    public MenuDialog(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new MaterialDialog.Builder(context).setTitle("退回法院").setItems(REASONS, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onItemListener(which, null);
                return false;
            }
        }).setNegativeButton("取消", null).show();
    }
}
