/*
 * Dialog that lists plain strings in a ListView through the inner DialogAdapter. A row click sends
 * its position to the OnMyItemClickListener and then dismisses, while an outside tap dismisses
 * without a callback. DialogUtil.showDialogList creates it only for non-empty lists.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.adapter.SubAdapter;

import java.util.List;

/**
 * 自定义列表dialog
 */

public class DialogList extends Dialog {
    private Context context;
    private ListView listView;
    private List<String> list;
    private OnMyItemClickListener onItemClickListener;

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
        listView = (ListView) findViewById(R.id.dialog_list);
        DialogAdapter adapter = new DialogAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list passed to the constructor; for three strings,
                // tapping the last row gives 2.
                onItemClickListener.onItemClick(position);
                DialogList.this.dismiss();
            }
        });
    }

    /**
     * Inner adapter over the same string list; item ids are simply positions, and mInflater comes
     * from SubAdapter.
     */
    class DialogAdapter extends SubAdapter {

        /**
         * Shadows the outer list field but holds the same reference passed in from setView.
         */
        List<String> list;
        public DialogAdapter(Context context, List<String> list) {
            super(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so a divider
            // hidden on the last row never carries over into another row.
            View view = mInflater.inflate(R.layout.dialog_listitem, null);
            ImageView line = (ImageView) view.findViewById(R.id.dialog_listitem_imgs);
            TextView str = (TextView) view.findViewById(R.id.dialog_listitem_item);
            str.setText(list.get(position));
            // 最后一项不显示分隔线
            if(position==list.size()-1){
                line.setVisibility(View.GONE);
            }
            return view;
        }
    }

}
