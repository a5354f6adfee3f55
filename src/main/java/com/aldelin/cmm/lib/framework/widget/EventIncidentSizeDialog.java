/*
 * Shows a MaterialDialog listing the given strings and reports which one was tapped. The
 * constructor builds the dialog with the items and a click handler, setOnItemClickListener
 * supplies the callback, and show displays the dialog. A tap passes the item index and its string
 * to the callback if one is set.
 */
package com.aldelin.cmm.lib.framework.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.aldelin.cmm.dialog.MaterialDialog;

import java.util.List;

public class EventIncidentSizeDialog {
    private MaterialDialog.Builder mBuilder;
    private final Context mContext;

    public EventIncidentSizeDialog(Context context, String title, List<String> data) {

        mContext = context;
        mBuilder = new MaterialDialog.Builder(context).setTitle(title).setItems(data, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // The listener field is read when the click happens, so a callback set after
                // construction but before the tap is still called.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(which, data.get(which));
                }
                return false;
            }
        });
    }

    private onDialogItemClickListener onItemClickListener;

    public void setOnItemClickListener(onDialogItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        mBuilder.show();
    }

    public interface onDialogItemClickListener  {
        void onItemClick(int position, String type);
    }
}
