package com.aldelin.cmm.app.drugvisit.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.entry.TaskListReply;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The replies to one visit (extra "item_id"), as a time line. */
public class DrugVisitReplyListActivity extends MobileActivity {
    private final List<TaskListReply> replies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_visit_reply_list);
        setTitle("回复列表");
        ListView list = (ListView) findViewById(R.id.drug_visit_reply_list);
        ArrayAdapter<TaskListReply> adapter = new ArrayAdapter<TaskListReply>(this, R.layout.drug_visit_reply_item, R.id.drug_visit_reply_item_content, replies) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TaskListReply reply = getItem(position);
                ((TextView) view.findViewById(R.id.drug_visit_reply_item_date)).setText(reply.getReplyDate());
                ((TextView) view.findViewById(R.id.drug_visit_reply_item_name)).setText(reply.getReplyUser());
                ((TextView) view.findViewById(R.id.drug_visit_reply_item_content)).setText(reply.getReplyContent());
                return view;
            }
        };
        list.setAdapter(adapter);
        long itemId = getIntent().getLongExtra("item_id", -1);
        new DrugVisitApiHandle(this).getReplyDrugVisitList("" + itemId, new Observer<List<TaskListReply>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<TaskListReply> list) {
                replies.clear();
                replies.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
