/*
 * Dialog that lists PropertyDict entries through DialogDictAdapter. Picking a row reports its
 * position to the OnMyItemClickListener and then closes the dialog, so the caller maps that index
 * back into the list it passed in.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldelin.cmm.app.fightcrime.ui.adapter.DialogDictAdapter;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * 自定义字典列表dialog
 */

public class DialogDictList extends Dialog {
    private Context context;
    private ListView listView;
    private List<PropertyDict> list;
    private OnMyItemClickListener onItemClickListener;

    public DialogDictList(Context context, List<PropertyDict> list, OnMyItemClickListener onItemClickListener) {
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
        listView = (ListView) findViewById(R.id.dialog_list);
        // The list reference given to the constructor goes straight to the adapter, so the
        // positions reported on click index that same list.
        DialogDictAdapter adapter = new DialogDictAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss and must be non-null; an outside tap closes the
                // dialog without calling it.
                onItemClickListener.onItemClick(position);
                DialogDictList.this.dismiss();
            }
        });
    }

}
