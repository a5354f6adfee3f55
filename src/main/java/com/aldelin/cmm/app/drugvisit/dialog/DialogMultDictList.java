/*
 * Multi-select dialog over PropertyDict entries: tapping a row flips that row's flag in selecteds
 * and redraws through DialogMultDictAdapter, and the confirm button gathers the flagged items and
 * passes them to the listener. selecteds is one list shared by this dialog and its adapter, so a
 * toggle here is what the adapter draws. An empty selection shows a prompt and keeps the dialog
 * open.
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
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义多选对话框 *
 */
public class DialogMultDictList extends Dialog {
    private Context context;
    private List<PropertyDict> list;
    private ListView listView;
    private OnMultItemClickListener onMultItemClickListener;
    /**
     * Created in setView with one false per item, so every row starts unchecked.
     */
    private ArrayList<Boolean> selecteds;
    //已选中的选项
    private ArrayList<PropertyDict> selects = new ArrayList<PropertyDict>();

    public DialogMultDictList(Context context, List<PropertyDict> list,
                              OnMultItemClickListener onMultItemClickListener) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.list = list;
        this.onMultItemClickListener = onMultItemClickListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_visit_dialog_list);

        //确定
        Button ok = (Button) findViewById(R.id.drug_visit_dialog_list_btn);
        // Attached before setView builds selecteds; it can only run on a click, after onCreate has
        // finished, so the flags exist by then.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //把选中的数据提交回调
                for (int i = 0; i < list.size(); i++) {
                    // Example: with three items and rows 0 and 2 tapped once, selecteds is [true,
                    // false, true] and items 0 and 2 are added in list order.
                    if (selecteds.get(i)) {
                        selects.add(list.get(i));
                    }
                }
                // With nothing checked, Tip shows a prompt and the dialog stays open without
                // calling the listener.
                if (selects.size() == 0) {
                    Tip.show("请选择类型");
                } else {
                    onMultItemClickListener.onItemClick(selects);
                    dismiss();
                }

            }
        });

        setView();
    }

    private void setView() {
        selecteds = new ArrayList<Boolean>();
        listView = (ListView) findViewById(R.id.drug_visit_list_view);

        for (int i = 0; i < list.size(); i++) {
            selecteds.add(i, false);
        }

        final DialogMultDictAdapter myAdapter = new DialogMultDictAdapter(context, list, selecteds);
        listView.setAdapter(myAdapter);

        //监听数据列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //更新适配器
                selecteds.set(position, !selecteds.get(position));
                // Tapping the same row again flips it back, so a row ends checked after an odd
                // number of taps.
                myAdapter.setSelected(selecteds);
            }
        });
    }
}
