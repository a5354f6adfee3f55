/*
 * Shows a list of PropertyDict entries in a dialog styled with dialog_style, reports the tapped
 * row's position to the given OnMyItemClickListener, then closes. The constructor stores the list
 * and the listener, and onCreate binds them once the layout exists. Touching outside closes the
 * dialog without a callback.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldelin.cmm.app.fightcrime.ui.adapter.DialogDictAdapter;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class DialogDictList extends Dialog {
    private Context context;
    private ListView listView;
    private List<PropertyDict> propertyDicts;
    private OnMyItemClickListener onItemClickListener;

    public DialogDictList(Context c, List<PropertyDict> propertyDicts,
                          OnMyItemClickListener onItemClickListener) {
        super(c, R.style.dialog_style);
        context = c;

        this.propertyDicts = propertyDicts;
        this.onItemClickListener  = onItemClickListener;
        // 点击对话框外部可关闭对话框
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setView();
    }

    /**
     * set view
     * */
    private void setView() {
        // Only available after setContentView in onCreate, which is why binding happens here
        // rather than in the constructor.
        listView = (ListView) findViewById(R.id.dialog_list);

        DialogDictAdapter dictAdapter  = new DialogDictAdapter(context,propertyDicts);
        listView.setAdapter(dictAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called before dismiss with just the row position; the listener must be non-null.
                onItemClickListener.onItemClick(position);
                DialogDictList.this.dismiss();
            }
        });
    }
}
