/*
 * Shows a list of plain strings in a dialog through DialogAdapter. Tapping a row reports its
 * position to the caller's listener and then closes the dialog. Touching outside also closes it.
 */
package com.aldelin.cmm.app.environment.dialog;

import com.aldelin.cmm.app.drugvisit.dialog.DialogAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;

import java.util.List;

public class DialogList extends Dialog {

    private Context context;
    private TextView titleTxt;
    private List<String> list;
    private ListView listView;
    private OnMyItemClickListener onItemClickListener;

    /**
     * The listener is called without a null check, so it must not be null. The list is held by
     * reference until onCreate builds the adapter.
     */
    public DialogList(Context context, List<String> list, OnMyItemClickListener onItemClickListener) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setView();
    }

    private void setView() {
        // This runs from onCreate after setContentView, which is when findViewById can find the
        // list view.
        listView = (ListView) findViewById(R.id.dialog_list);
        DialogAdapter adapter = new DialogAdapter(context, list);
        listView.setAdapter(adapter);


        //设置点击的监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the constructor's string list. The listener runs before the
                // dialog is dismissed.
                onItemClickListener.onItemClick(position);
                dismiss();
            }
        });
    }

}
