/*
 * Static helpers that build one of the dialogs, show it, then widen its window to 80% of
 * TQWindowsUtils.SCREEN_WIDTH. The two list helpers show nothing for a null or empty list.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.TQWindowsUtils;

import java.util.List;

/**
 * 自定义弹框
 */

public class DialogUtil {


    /**
     * 弹出字符串列表
     */
    public static void showDialogList(Context mContext, List<String> list, OnMyItemClickListener onItemClickListener) {

        // A null or empty list returns with no dialog, so the caller gets neither a callback nor
        // any feedback.
        if (list == null) {
            return;
        } else {
            if (list.size() > 0) {
                DialogList dialog = new DialogList(mContext, list, onItemClickListener);
                dialog.show();
                // Attributes are changed after show(), once the dialog exists; for example, a
                // SCREEN_WIDTH of 1080 gives 864 after the cast to int.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (TQWindowsUtils.SCREEN_WIDTH.intValue() * 0.8);
                dialog.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * 主要当事人对话框
     */
    public static void showDialogMainParties(Activity mContext, OnHashMapClickListener onHashMapClickListener) {
        DialogMainParties dialog = new DialogMainParties(mContext, onHashMapClickListener);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Same 80% sizing; the main-parties dialog takes an Activity rather than a plain Context.
        lp.width = (int) (TQWindowsUtils.SCREEN_WIDTH.intValue() * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 弹出字典列表
     */
    public static void showDialogDict(Context mContext, List<PropertyDict> list, OnMyItemClickListener onItemClickListener) {

        if (list == null) {
            return;
        } else {
            if (list.size() > 0) {
                DialogDictList dialog = new DialogDictList(mContext, list, onItemClickListener);
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (TQWindowsUtils.SCREEN_WIDTH.intValue() * 0.8);
                dialog.getWindow().setAttributes(lp);
            }
        }
    }

}
