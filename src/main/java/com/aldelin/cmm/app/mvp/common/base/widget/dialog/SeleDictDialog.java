/*
 * Shows PropertyDict entries on a wheel inside a MaterialDialog and hands back the selected entry
 * when the positive button is pressed. Two parallel lists are kept in step: datas holds the
 * entries, and itemDatas holds their display names in the same order, so a wheel index maps to the
 * matching entry. Every show call rebuilds the view and the dialog from those lists.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SeleDictDialog {
    private Context mContext;
    private MaterialDialog mDialog;
    private WheelView wv;
    private List<PropertyDict> datas = new ArrayList<>();
    /**
     * Display names at the same indexes as datas, and this is the list the wheel shows.
     */
    private List<String> itemDatas = new ArrayList<>();
    private OnWheelListener onWheelListener;


    public SeleDictDialog(Context context) {
        this.mContext = context;
    }

    public SeleDictDialog(Context context, OnWheelListener onWheelListener) {
        this.mContext = context;
        this.onWheelListener = onWheelListener;
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.mvp_dialog_list_layout,null);
        mDialog = new MaterialDialog.Builder(mContext).setTitle("请选择").setContentView(view).setWidth(0.7f)
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The emptiness check keeps datas.get from running on an empty list, and
                        // in that case the listener is not called.
                        if(onWheelListener!= null && !datas.isEmpty()){
                            // The wheel index selects the entry, so index 1 of entries named [A,
                            // B] passes the entry named B.
                            onWheelListener.onWheelListener(wv.getCurrentItem(),datas.get(wv.getCurrentItem()));
                        }
                        return false;
                    }
                })
                .setNegativeButton(null).create();
        wv = view.findViewById(R.id.wv);
        wv.setAdapter(new StrWheelAdapter(itemDatas));
        wv.setCurrentItem(0);
        int TEXT_SIZE = (int) mContext.getResources().getDimension(com.aldelin.cmm.lib.framework.R.dimen.text_xmedium);
        wv.TEXT_SIZE = TEXT_SIZE;
    }

    /**
     * Passing null clears both lists, which leaves an empty wheel.
     */
    public SeleDictDialog setData(List<PropertyDict> data){
        datas.clear();
        if(data!= null){
            datas.addAll(data);
        }
        itemDatas.clear();
        if(data!= null){
            for (int i = 0; i < data.size(); i++) {
                // Fills names in the same order as datas, which keeps the two lists index-aligned.
                itemDatas.add(data.get(i).getDisplayName());
            }
        }
        return this;
    }



    public void show(){
        // init runs on every call, so data set after an earlier show is used the next time.
        init();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnWheelListener{
        void onWheelListener(int postion, PropertyDict selText);
    }
}
