/*
 * Shows a titled wheel picker over a list of OptionBean entries and reports the chosen one to a
 * listener. setData copies the options and their content strings into two parallel lists that
 * share indices. show then builds a new dialog whose wheel adapter reads the string list, and the
 * positive button maps the wheel's current index back into the option list, so setData belongs
 * before show.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.StrWheelAdapter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择字典对话框
 * */
public class NewSeleDictDialog {

    private Context mContext;
    private MaterialDialog mDialog;
    private WheelView wv;
    /**
     * datas and itemDatas are cleared and filled together, so a wheel index picks the matching
     * option.
     */
    private List<OptionBean> datas = new ArrayList<>();
    private List<String> itemDatas = new ArrayList<>();
    private OnWheelListener onWheelListener;

    public NewSeleDictDialog(Context mContext, OnWheelListener onWheelListener) {
        this.mContext = mContext;
        this.onWheelListener = onWheelListener;
    }

    /**
     * Called on every show, so each show builds a new dialog whose wheel starts at the first item.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mvp_dialog_list_layout, null);
        mDialog = new MaterialDialog.Builder(mContext)
                .setTitle("请选择")
                .setContentView(view)
                .setWidth(0.7f)
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The empty check keeps datas.get from being called when no options were
                        // set.
                        if (onWheelListener != null && !datas.isEmpty()) {
                            onWheelListener.onWheelListener(wv.getCurrentItem(), datas.get(wv.getCurrentItem()));
                        }
                        return false;
                    }
                })
                .setNegativeButton(null)
                .create();
        wv = (WheelView) view.findViewById(R.id.wv);
        StrWheelAdapter adapter = new StrWheelAdapter(itemDatas);
        wv.setAdapter(adapter);
        wv.setCurrentItem(0);
        int textSize = (int) (mContext.getResources().getDimension(com.aldelin.cmm.lib.framework.R.dimen.text_xmedium));
        wv.TEXT_SIZE = textSize;
    }

    /**
     * A null list leaves both lists empty; returns this so a call to show can be chained.
     */
    public NewSeleDictDialog setData(List<OptionBean> list) {
        datas.clear();
        itemDatas.clear();
        if (list != null) {
            datas.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                itemDatas.add(list.get(i).getContent());
            }
        }
        return this;
    }

    public void show() {
        init();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnWheelListener {
        void onWheelListener(int index, OptionBean option);
    }
}
