/*
 * Shows the reply timeline for one task item. `onCreate` reads the item id and `TaskType` from the
 * launching intent and asks `TaskListApiHandle` for the reply list. Once a result arrives, the
 * list is copied into `replyMessages` and a new `TimeLineAdapter` is installed. The adapter reads
 * that shared field for its count and rows, so it is only attached after the field has been
 * filled. Each row splits the reply date string into a day part and a time part and shows the user
 * and content beside them.
 */
package com.aldelin.cmm.app.newtasklist.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.ReplyMessage;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReplyListActivity extends MobileActivity {

    private ListView mList;
    /**
     * Holds -1 when the intent has no "item_id" extra. That value is still sent to the API as the
     * string "-1".
     */
    private Long id;
    private TaskType mTaskType;
    private ArrayList<ReplyMessage> replyMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_activity_reply_list);
        mList = (ListView) findViewById(R.id.list_view);
        setTitle(R.string.reply_list);
        id = getIntent().getLongExtra("item_id", -1L);
        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        // The id travels as text, while the task type is passed through unchanged from the
        // serializable extra.
        new TaskListApiHandle(ReplyListActivity.this).getTaskReplyList(mTaskType, String.valueOf(id), new Observer<List<ReplyMessage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ReplyMessage> result) {
                // Each emission replaces the list with a fresh copy and a new adapter rather than
                // appending. The result must be non-null, because `addAll` dereferences it.
                replyMessages = new ArrayList<>();
                replyMessages.addAll(result);
                mList.setAdapter(new TimeLineAdapter());
            }

            // Errors and completion do nothing here, so on failure the `ListView` simply keeps no
            // adapter and shows no rows.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Inner class so it can read the activity's `replyMessages` and `getActivity()` directly.
     */
    class TimeLineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Depends on `replyMessages` being set, which holds because the adapter is created
            // only inside `onNext`.
            return replyMessages.size();
        }

        @Override
        public ReplyMessage getItem(int position) {
            return replyMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and tags a holder only for a fresh row. A recycled row reuses the holder
            // stored in its tag, avoiding repeated view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.task_list_layout_reply_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReplyMessage replyMessage = getItem(position);
            // A null entry skips all binding, so its row keeps whatever text the view already had.
            if (replyMessage != null) {
                String replyDate = replyMessage.getReplyDate();
                // The date must be at least 16 characters long. For the form "YYYY-MM-DD hh:mm",
                // characters 0–9 become "YYYY.MM.DD" and characters 11–15 give "hh:mm".
                holder.day.setText(replyDate.substring(0, 10).replace("-", "."));
                holder.time.setText(replyDate.substring(11, 16));
                holder.name.setText(replyMessage.getReplyUser());
                holder.content.setText(replyMessage.getReplyContent());
            }


            return convertView;
        }

        /**
         * Looks up the four row `TextView`s once per inflated row so that `getView` only sets
         * text.
         */
        class ViewHolder {
            TextView day;
            TextView time;
            TextView name;
            TextView content;

            ViewHolder(View view) {
                day = (TextView) view.findViewById(R.id.reply_item_day);
                time = (TextView) view.findViewById(R.id.reply_item_time);
                name = (TextView) view.findViewById(R.id.reply_item_name);
                content = (TextView) view.findViewById(R.id.reply_item_content);
            }
        }
    }
}
