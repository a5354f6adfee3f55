/*
 * Shows the replies for one task as a scrolling list. The task id comes from the launching Intent,
 * onCreate asks EnvironmentApiHandle for that task's replies, and each list the Observer receives
 * is copied into replyMessages before a fresh TimeLineAdapter is attached. The adapter reads
 * replyMessages directly, so the field must be filled before the adapter exists, which onNext
 * guarantees by assigning it first. Each row splits the reply timestamp into a day part and a time
 * part.
 */
package com.aldelin.cmm.app.environment.ui;

import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReplyListActivity extends MobileActivity {

    private Long itemId;
    private ListView mList;
    /**
     * Stays null until the first onNext, and no adapter is attached to mList before then.
     */
    private ArrayList<ReplyMessage> replyMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();
        setContentView(R.layout.activity_reply_list);
        mList = findViewById(R.id.list_view);

        ((TextView) findViewById(R.id.layout_environment_add_content)).setText(R.string.reply_list);
        findViewById(R.id.layout_environment_add_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing "item_id" extra falls back to -1, which is still sent to the server as "-1".
        itemId = getIntent().getLongExtra("item_id", -1);

        EnvironmentApiHandle environmentApiHandle = new EnvironmentApiHandle(this);
        // The long is concatenated into a String id, so an id of 42 is sent as "42".
        environmentApiHandle.getTaskReplyList(itemId + "", new Observer<List<ReplyMessage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ReplyMessage> replyMessageList) {
                // Each delivery replaces the whole list rather than appending, so a second onNext
                // shows only the newest replies.
                replyMessages = new ArrayList<>();
                replyMessages.addAll(replyMessageList);
                mList.setAdapter(new TimeLineAdapter());
            }

            @Override
            public void onError(Throwable e) {
                // Errors only show their message as a tip; the list stays empty.
                if (e!=null) Tip.show(e.getMessage());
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
            // Rows have no stable key, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The row is inflated without a parent, and its holder is stored as the view tag
                // so recycled rows skip the findViewById lookups.
                convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.environment_layout_reply_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ReplyMessage replyMessage = getItem(position);
            if (replyMessage != null) {
                //数据
                String replayDate = replyMessage.getReplyDate();
                // Expects getReplyDate to be at least 16 characters laid out as yyyy-MM-dd HH:mm.
                // Characters 0–9 hold the day, with dashes turned into dots (yyyy.MM.dd).
                // Characters 11–15 hold HH:mm, skipping the separator at index 10. A shorter
                // string throws StringIndexOutOfBoundsException here.
                viewHolder.day.setText(replayDate.substring(0, 10).replace("-","."));
                viewHolder.time.setText(replayDate.substring(11,16));

                viewHolder.name.setText(replyMessage.getReplyUser());
                viewHolder.content.setText(replyMessage.getReplyContent());

            }
            return convertView;
        }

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
