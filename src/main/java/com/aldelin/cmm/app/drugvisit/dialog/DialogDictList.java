/*
 * Shows a single-choice list of PropertyDict entries in a dialog, reports the tapped position to
 * the listener and then closes. The constructor only stores the context, list and listener; the
 * views are built in onCreate when the dialog is first shown, so the list must be filled by then.
 * Touching outside cancels the dialog without calling the listener.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.fightcrime.ui.adapter.DialogDictAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * 自定义字典列表对话框 *
 */
public class DialogDictList extends Dialog {

    private Context context;
    private List<PropertyDict> list;
    private ListView listView;
    private OnMyItemClickListener onItemClickListener;

    public DialogDictList(Context context, List<PropertyDict> list,
                          OnMyItemClickListener onItemClickListener) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_visit_dialog_list);
        setView();
    }

    private void setView() {
        listView = (ListView) findViewById(R.id.drug_visit_list_view);
        Button btn = (Button) findViewById(R.id.drug_visit_dialog_list_btn);
        // The shared layout's button is hidden because a tap on a row both selects and closes; the
        // multi-select dialog uses the same button to confirm.
        btn.setVisibility(View.GONE);
        DialogDictAdapter adapter = new DialogDictAdapter(context, list);
        listView.setAdapter(adapter);

        //监听数据列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes the list passed to the constructor. The listener is called
                // without a null check, so it must be non-null, and it runs before dismiss.
                onItemClickListener.onItemClick(position);
                dismiss();
            }
        });
    }
}
