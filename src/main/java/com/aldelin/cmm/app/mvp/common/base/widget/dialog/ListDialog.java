/*
 * Shows a list of strings on a wheel inside a MaterialDialog and reports the picked index and text
 * when the positive button is pressed. Callers set data with either setData overload, then call
 * show. Every show call inflates a fresh view and builds a new dialog over the same backing list,
 * so the wheel starts at the first item each time.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ListDialog {
    private Context mContext;
    private MaterialDialog mDialog;
    private WheelView wv;
    /**
     * Backing list shared by the wheel adapter and the positive-button handler, and setData
     * replaces its content in place.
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

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.mvp_dialog_list_layout,null);
        // The positive handler reads wv when it is clicked, and wv is assigned just after
        // create(), so it is set before any click can happen.
        mDialog = new MaterialDialog.Builder(mContext).setTitle("请选择").setContentView(view).setWidth(0.7f)
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        if(onWheelListener!= null){
                            // Passes the wheel's current index and the string at that index, so
                            // index 2 of [a, b, c] gives (2, "c").
                            onWheelListener.onWheelListener(wv.getCurrentItem(),datas.get(wv.getCurrentItem()));
                        }
                        return false;
                    }
                })
                .setNegativeButton(null).create();
        wv = view.findViewById(R.id.wv);
        wv.setAdapter(new StrWheelAdapter(datas));
        wv.setCurrentItem(0);
        // getDimension returns pixels as a float, which is truncated to an int for the wheel's
        // text size field.
        int TEXT_SIZE = (int) mContext.getResources().getDimension(com.aldelin.cmm.lib.framework.R.dimen.text_xmedium);
        wv.TEXT_SIZE = TEXT_SIZE;
    }

    public ListDialog setData(List<String> data){
        datas.clear();
        datas.addAll(data);
        return this;
    }

    /**
     * Clears the list first, so each call replaces the items instead of appending, and a call with
     * no arguments leaves the list empty.
     */
    public ListDialog setData(String...strings){
        datas.clear();
        for (int i = 0; i < strings.length; i++) {
            datas.add(strings[i]);
        }
        return this;
    }



    public void show(){
        // init runs on every show, so data set between two shows appears on the next one.
        init();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnWheelListener{
        void onWheelListener(int postion, String selText);
    }
}
