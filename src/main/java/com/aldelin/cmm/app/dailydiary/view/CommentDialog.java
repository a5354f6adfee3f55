/*
 * Shows the comments on a log inside a MaterialDialog, one row per CommentLog giving the
 * commenter, the day and the text. The dialog, list view and adapter are built on the first call
 * to show and reused afterwards. Each call replaces the contents of the one data list the adapter
 * reads, notifies the adapter, and opens the dialog if it is not already showing. Because it
 * inflates and updates views, it must be called on the Android UI thread.
 */
package com.aldelin.cmm.app.dailydiary.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.dailydiary.R;
import com.aldelin.cmm.app.dailydiary.entity.CommentLog;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog {

    /**
     * Created once in the constructor so the adapter never reads null. show replaces its contents
     * in place.
     */
    private List<CommentLog> data;
    private ListView listView;
    private BaseAdapter adapter;
    private MaterialDialog dialog;
    private AppCompatActivity appCompatActivity;

    public CommentDialog(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        data = new ArrayList<>();
    }

    public void show(List<CommentLog> commentLogList) {
        // Built lazily on the first call only. Later calls skip this block and reuse the same
        // dialog and adapter, so the list layout is inflated once per CommentDialog.
        if (dialog == null) {
            View view = LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_simple_listview, null);
            listView = view.findViewById(R.id.simple_list_view);
            adapter = new BaseAdapter() {

                private class ViewHolder {
                    public TextView userName;
                    public TextView date;
                    public TextView content;
                }

                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public CommentLog getItem(int position) {
                    return data.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder viewHolder;
                    // Row recycling: a new row is inflated and its three TextViews are cached in a
                    // ViewHolder stored as the view's tag. A recycled row reads that tag back
                    // instead of looking the views up again.
                    if (convertView == null) {
                        viewHolder = new ViewHolder();
                        convertView = LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_comment_item, null);
                        viewHolder.userName = convertView.findViewById(R.id.comment_user);
                        viewHolder.date = convertView.findViewById(R.id.comment_date);
                        viewHolder.content = convertView.findViewById(R.id.comment_content);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    CommentLog commentLog = getItem(position);
                    viewHolder.userName.setText("点评人：" + commentLog.getCommentUser());
                    // The comment time is formatted as year, month and day only, dropping the time
                    // of day.
                    viewHolder.date.setText("点评时间：" + TimeUtils.getDateAsString(commentLog.getCommentTime(), "yyyy-MM-dd"));
                    // A null or empty comment text is replaced by a placeholder saying nothing was
                    // written.
                    viewHolder.content.setText("点评内容：" + (TextUtils.isEmpty(commentLog.getComments()) ? "没有填写内容" : commentLog.getComments()));
                    return convertView;
                }
            };

            listView.setAdapter(adapter);
            dialog = new MaterialDialog.Builder(appCompatActivity)
                    .setTitle("点评列表")
                    .setContentView(view)
                    .create();
        }
        // Clearing before adding means a null list leaves the dialog empty instead of still
        // showing the previous comments.
        data.clear();
        if (commentLogList != null) {
            data.addAll(commentLogList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (null != dialog) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
