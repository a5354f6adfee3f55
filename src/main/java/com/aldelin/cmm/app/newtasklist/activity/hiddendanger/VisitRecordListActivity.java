package com.aldelin.cmm.app.newtasklist.activity.hiddendanger;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.TaskOptionDialog;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.HiddenDanger;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

/**
 * The hidden-danger daily tasks of the member's organisation, newest first. A tap signs an
 * unhandled record or replies to a signed one (TaskOptionDialog), then the list reloads.
 */
public class VisitRecordListActivity extends MobileActivity {

    private LRecyclerView mListView;
    private TaskListApiHandle mHandle;
    private TaskOptionDialog<HiddenDanger> mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklist_activity_task_list);
        setTitle(R.string.hiddendanger_module);
        mHandle = new TaskListApiHandle(this);
        mDialog = new TaskOptionDialog<>(this, com.aldelin.cmm.lib.framework.entity.TaskType.HiddenDanger,
                TaskOptionDialog.TypeSign, null, 1);
        mListView = findViewById(R.id.list_view);
        final RecyclerViewAdapter<RecyclerViewHolder, HiddenDanger> adapter = new RecyclerViewAdapter<RecyclerViewHolder, HiddenDanger>() {
            @Override
            public void getNextPage(int index, Observer<GridPage<HiddenDanger>> nextPage) {
                mHandle.getHiddenDangerList(String.valueOf(MemberCache.getInstance().getMember().getOrgId()),
                        "" + index, "desc", null, 1, nextPage);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder = new RecyclerViewHolder(getLayoutInflater()
                        .inflate(R.layout.newtasklist_layout_task_item, parent, false));
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                HiddenDanger item = getItem(position);
                holder.setText(R.id.task_item_title, item.getCreateDate());
                holder.setText(R.id.task_item_state, getString(item.getIsHandle() == 1 ? R.string.signed : R.string.not_signed));
            }
        };
        adapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HiddenDanger item = adapter.getItem(position);
                mDialog.setDataObj(item);
                mDialog.setType(item.getIsHandle() == 1 ? TaskOptionDialog.TypeReply : TaskOptionDialog.TypeSign);
                mDialog.showDialog();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mDialog.setOnTaskCompleteListener(new TaskOptionDialog.OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(boolean complete) {
                mListView.onRefresh();
            }
        });
        mListView.setAdapter(adapter);
    }
}
