/*
 * Shows a titled dialog with a wheel picker over a list of strings, and on the positive button
 * reports the selected index and its string to an OnWheelListener. Call setData before show: show
 * builds a new dialog and wheel on every call, so the wheel displays the list as it stands at that
 * moment.
 */
package com.aldelin.cmm.app.newmobileoffice.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.StrWheelAdapter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ListDialog {
    private Context mContext;
    private MaterialDialog mDialog;
    private WheelView wv;
    /**
     * The caller's items are copied into this list, and the wheel adapter is built over it.
     */
    private List<String> datas = new ArrayList<>();
    private OnWheelListener onWheelListener;

    public ListDialog(Context context) {
        this.mContext = context;
    }

    public ListDialog(Context context, OnWheelListener onWheelListener) {
        this.mContext = context;
        this.onWheelListener = onWheelListener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_layout, null);

        mDialog = new MaterialDialog.Builder(mContext)
                .setTitle("请选择")
                .setContentView(view)
                .setWidth(0.7f)
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int position) {
                        if (onWheelListener != null) {
                            // Index and text are read from the wheel when the button is tapped:
                            // with items [A, B, C] and the wheel on 1, the listener gets (1, B).
                            onWheelListener.onWheelListener(wv.getCurrentItem(), datas.get(wv.getCurrentItem()));
                        }
                        return false;
                    }
                })
                .setNegativeButton(null).create();
        wv = (WheelView) view.findViewById(R.id.wv);
        wv.setAdapter(new StrWheelAdapter(datas));
        wv.setCurrentItem(0);
        // Converts the dimension resource to pixels and drops any fraction.
        int myTextSizeResult = (int) mContext.getResources().getDimension(com.aldelin.cmm.lib.framework.R.dimen.text_xmedium);
        wv.TEXT_SIZE = myTextSizeResult;

    }

    public ListDialog setData(List<String> data) {
        // Replaces rather than appends, so items from an earlier call are dropped.
        datas.clear();
        datas.addAll(data);
        return this;
    }

    public void show() {
        init();

        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnWheelListener {
        void onWheelListener(int index, String content);
    }
}
