/*
 * Static entry points that open the drug-visit dialogs. The three list helpers share one pattern:
 * a null or empty list opens nothing and the listener is never called; otherwise the dialog is
 * built, shown, and its window widened to 80% of TQWindowsUtils.SCREEN_WIDTH. The exit helper asks
 * for confirmation before finishing the given activity.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.TQWindowsUtils;

import java.util.List;

public class DialogUtil {

    //列表选择对话框
    public static void showDialogList(Context context, List<String> list, OnMyItemClickListener onItemClickListener) {
        if (list == null) {
            return;
        }

        if (list.size() > 0) {
            DialogList dialogList = new DialogList(context, list, onItemClickListener);
            dialogList.show();

            // The cast drops the fraction: a screen width of 1080 gives 864, and 1081 also gives
            // 864 (864.8 truncated). The dialog is shown first, so the width is set on the window
            // of an open dialog.
            WindowManager.LayoutParams layoutParams = dialogList.getWindow().getAttributes();
            layoutParams.width = (int) ((TQWindowsUtils.SCREEN_WIDTH) * 0.80);
            dialogList.getWindow().setAttributes(layoutParams);
        }

    }

    //列表选择对话框
    public static void showDialogDict(Context context, List<PropertyDict> list, OnMyItemClickListener onItemClickListener) {
        if (list == null) {
            return;
        }

        if (list.size() > 0) {
            DialogDictList dialogDictList = new DialogDictList(context, list, onItemClickListener);
            dialogDictList.show();

            // Same 80% width step as the string list dialog.
            WindowManager.LayoutParams layoutParams = dialogDictList.getWindow().getAttributes();
            layoutParams.width = (int) ((TQWindowsUtils.SCREEN_WIDTH) * 0.80);
            dialogDictList.getWindow().setAttributes(layoutParams);
        }

    }

    //列表多选对话框
    public static void showDialogMultDict(Context context, List<PropertyDict> list, OnMultItemClickListener onMultItemClickListener) {
        if (list == null) {
            return;
        }

        if (list.size() > 0) {
            DialogMultDictList dialogMultDictList = new DialogMultDictList(context, list, onMultItemClickListener);
            dialogMultDictList.show();

            // Same 80% width step as the other list dialogs.
            WindowManager.LayoutParams layoutParams = dialogMultDictList.getWindow().getAttributes();
            layoutParams.width = (int) ((TQWindowsUtils.SCREEN_WIDTH) * 0.80);
            dialogMultDictList.getWindow().setAttributes(layoutParams);
        }
    }


    //显示对话框
    public static void showEixtDialog(final Activity activity) {
        // The positive button finishes the passed activity; the negative button gets no listener
        // of its own.
        new MaterialDialog.Builder(activity)
                .setMessage("是否返回？")
                .setTitle("提示").setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        return false;
                    }
                }).setNegativeButton("取消", null)
                .show();

    }


}
