/*
 * Static helpers that open the app's list dialogs at 80% of screen width, plus a confirmation
 * dialog that finishes an activity.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.TQWindowsUtils;

import java.util.List;

/**
 * description:弹出dialog列表的帮助类
 */
public class DialogUtil {

    /**
     * Null or empty data opens no dialog.
     */
    public static void showDialogList(Context context, List<String> data, OnMyItemClickListener listener) {
        if (data == null) return;
        if (data.size() > 0) {
            DialogList dialogList = new DialogList(context, data, listener);
            dialogList.show();
            WindowManager.LayoutParams layoutParams = dialogList.getWindow().getAttributes();
            // The width is set after show(). For example, a SCREEN_WIDTH of 1080 gives (int)(1080
            // * 0.8) = 864.
            layoutParams.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
            dialogList.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Works like showDialogList, but shows PropertyDict entries through DialogDictList.
     */
    public static void showDialogDict(Context context, List<PropertyDict> data, OnMyItemClickListener listener) {
        if (data == null) return;
        if (data.size() > 0) {
            DialogDictList dialogDictList = new DialogDictList(context, data, listener);
            dialogDictList.show();
            WindowManager.LayoutParams layoutParams = dialogDictList.getWindow().getAttributes();
            layoutParams.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
            dialogDictList.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Confirming finishes the given activity. The cancel button has no listener attached.
     */
    public static void showEixtDialog(final Activity activity) {
        new MaterialDialog.Builder(activity).setMessage("是否返回？").setTitle("提示")
                .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        return false;
                    }
                }).setNegativeButton("取消", null).show();
    }
}
