package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

/**
 * The visit records of one person of a special group ("TaskType", "item_id"), newest first, as the
 * population list opens them. A record opens its detail screen, where it is signed or replied to;
 * the list reloads when that screen reports a result.
 */
public class PopulationVisitRecordListActivity extends MobileActivity {

    private static final int REQUEST_CODE_DETAIL = 1;
    private LRecyclerView mListView;
    private TaskListApiHandle mHandle;
    private TaskType mTaskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklist_activity_task_list);
        setTitle(R.string.visit_record_list);
        findViewById(R.id.tv_type).setVisibility(View.GONE);
        mHandle = new TaskListApiHandle(this);
        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        final String populationId = String.valueOf(getIntent().getLongExtra("item_id", -1L));
        Organization org = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        final String orgId = org != null && org.getId() != null ? org.getId().toString()
                : MemberCache.getInstance().getMember().getOrgId();
        mListView = findViewById(R.id.list_view);
        final RecyclerViewAdapter<RecyclerViewHolder, VisitRecord> adapter = new RecyclerViewAdapter<RecyclerViewHolder, VisitRecord>() {
            @Override
            public void getNextPage(int index, Observer<GridPage<VisitRecord>> nextPage) {
                mHandle.getPopulationVisitRecordList(mTaskType, "desc", null, populationId, orgId, "" + index, nextPage);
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
                VisitRecord item = getItem(position);
                holder.setText(R.id.task_item_title, item.getCreateDate() + " " + (item.getCreateUserName() == null ? "" : item.getCreateUserName()));
                holder.setText(R.id.task_item_state, getString(item.getStatus() == 1 ? R.string.signed : R.string.not_signed));
            }
        };
        adapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VisitRecord item = adapter.getItem(position);
                Intent intent = new Intent(PopulationVisitRecordListActivity.this, VisitRecordDetailActivity.class);
                intent.putExtra("TaskType", mTaskType);
                intent.putExtra("visitRecordId", String.valueOf(item.getId()));
                intent.putExtra("visitRecord", item);
                intent.putExtra("keyFromWhereState", getIntent().getIntExtra("keyFromWhereState", 1));
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            mListView.onRefresh();
        }
    }
}
