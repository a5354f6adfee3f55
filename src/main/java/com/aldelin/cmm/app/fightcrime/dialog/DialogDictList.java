/*
 * Shows a given list of dictionary entries in a styled dialog, reports the tapped row's position
 * to a callback and then closes itself. The adapter is built in onCreate from the list passed to
 * the constructor. The caller maps the position back to its own list.
 */
package com.aldelin.cmm.app.fightcrime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.ui.adapter.DialogDictAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class DialogDictList extends Dialog {
    private Context context;
    private List<PropertyDict> list;
    private ListView listView;
    private OnMyItemClickListener onItemClickListener;

    /**
     * A touch outside the dialog cancels it without calling the listener.
     */
    public DialogDictList(@NonNull Context context, List<PropertyDict> list, OnMyItemClickListener onItemClickListener) {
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

    /**
     * The position passed to the callback indexes the same list the adapter shows. The callback
     * runs before dismiss(). A null listener makes any tap throw a NullPointerException.
     */
    private void setView() {
        listView = findViewById(R.id.dialog_list);
        DialogDictAdapter dialogDictAdapter = new DialogDictAdapter(context, list);
        listView.setAdapter(dialogDictAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(position);
                dismiss();
            }

        });
    }


}
