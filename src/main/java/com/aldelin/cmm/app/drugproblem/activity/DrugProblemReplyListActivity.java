/*
 * Shows the replies for one task in a list. onCreate reads the item id and task type from the
 * launching intent and asks DrugProblemApiHandle for the replies. When the reply list arrives, it
 * is copied into replyMessages and a TimeLineAdapter is attached. The adapter reads that field
 * directly, so it is only created once the field is filled. Each row shows the reply's date, time,
 * author and content.
 */
package com.aldelin.cmm.app.drugproblem.activity;

import static com.aldelin.cmm.app.drugproblem.entry.SPConstant.ITEM_ID;
import static com.aldelin.cmm.app.drugproblem.entry.SPConstant.TASK_TYPE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.drugproblem.R;
import com.aldelin.cmm.app.drugproblem.api.DrugProblemApiHandle;
import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DrugProblemReplyListActivity extends MobileActivity {

    private ListView mList;
    /**
     * Boxed id taken from the intent; it is later sent as its string form, so a missing extra
     * becomes "-1".
     */
    private Long itemId;
    private ArrayList<ReplyMessage> replyMessages;
    private TaskType mTaskType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_problem_reply_list);
        mList = (ListView) findViewById(R.id.drug_problem_reply_listview);

        setTitle("回复列表");
        // getLongExtra returns -1 when ITEM_ID is absent, so the request then carries taskId "-1"
        // rather than failing here.
        itemId = getIntent().getLongExtra(ITEM_ID, -1);
        mTaskType = (TaskType) getIntent().getSerializableExtra(TASK_TYPE);
        DrugProblemApiHandle taskTypeResource = new DrugProblemApiHandle(this);

        taskTypeResource.getTaskReplyList(mTaskType, itemId.toString(), new Observer<List<ReplyMessage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ReplyMessage> replyMessageList) {
            // A fresh list is built on each emission, so a second onNext replaces the rows instead
            // of appending to them.
            replyMessages = new ArrayList<>();
                replyMessages.addAll(replyMessageList);
                // The adapter is attached only after replyMessages is filled, because getCount and
                // getItem read that field; until then the list has no adapter and the null field
                // is never touched.
                mList.setAdapter(new TimeLineAdapter());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    class TimeLineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return replyMessages.size();
        }

        @Override
        public ReplyMessage getItem(int position) {
            return replyMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // for newly inflated rows.
            if (null == convertView) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_drug_problem_reply_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ReplyMessage hiddenDangerReplyBean = getItem(position);
            if (hiddenDangerReplyBean != null) {
                String replyDate = hiddenDangerReplyBean.getReplyDate();
                holder.day.setText(replyDate.substring(0, 10).replace("-", "."));
                holder.time.setText(replyDate.substring(11, 16));
                holder.name.setText(hiddenDangerReplyBean.getReplyUser());
                holder.content.setText(hiddenDangerReplyBean.getReplyContent());
            }
            return view;
        }

        /**
         * Caches the four text views of one row so getView can refill a recycled row without
         * looking them up again.
         */
        class ViewHolder {
            TextView day;
            TextView time;
            TextView name;
            TextView content;

            ViewHolder(View view) {
                day = (TextView) view.findViewById(R.id.drug_problem_reply_item_day);
                time = (TextView) view.findViewById(R.id.drug_problem_reply_item_time);
                name = (TextView) view.findViewById(R.id.drug_problem_reply_item_name);
                content = (TextView) view.findViewById(R.id.drug_problem_reply_item_content);
            }
        }
    }
}
