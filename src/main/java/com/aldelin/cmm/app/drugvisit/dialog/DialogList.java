/*
 * Single-choice dialog like the dictionary version but over plain strings, drawn through
 * DialogAdapter: tapping a row passes its index to the listener and dismisses the dialog. Views
 * are created in onCreate on first show, and touching outside cancels with no callback.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.drugvisit.R;

import java.util.List;

/**
 * 自定义列表对话框 *
 */
public class DialogList extends Dialog {

    private Context context;
    private List<String> list;
    private ListView listView;
    private TextView titleTxt;
    /**
     * Public, unlike in the dictionary dialog, so code holding the dialog can replace the listener
     * before a row is tapped.
     */
    public OnMyItemClickListener onItemClickListener;

    public DialogList(Context context, List<String> list,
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
        // Hidden because choosing a row closes the dialog, so no confirm step is needed.
        btn.setVisibility(View.GONE);
        DialogAdapter adapter = new DialogAdapter(context, list);
        listView.setAdapter(adapter);

        //监听数据列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The index refers to the string list given to the constructor; the listener must
                // be non-null.
                onItemClickListener.onItemClick(position);
                dismiss();
            }
        });
    }
}
