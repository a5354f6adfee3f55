package com.aldelin.cmm.app.newtasklist.activity.flowpopulation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.TaskOptionDialog;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord.VisitRecordAddActivity;
import com.aldelin.cmm.app.newtasklist.api.RentalRoomApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.NewTaskHouseInfo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating-population tasks: the rental houses of one task type (verification, police work,
 * exceptional situation, as the member may manage them), picked from the type row. A house opens
 * this screen again with its visit records of that type ("houseId"); a record is fetched and
 * signed, or replied to once signed (TaskOptionDialog); a new record of the house is added in
 * VisitRecordAddActivity.
 */
public class SecondTaskListActivity extends MobileActivity implements View.OnClickListener {

    private LRecyclerView mListView;
    private TextView tvType;
    private RentalRoomApiHandle mHandle;
    private TaskType mTaskType;
    private String houseId;
    private final List<TaskType> taskTypes = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private TaskOptionDialog<BaseDomain> mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklist_activity_task_list);
        setTitle(R.string.floating_population_manager);
        mHandle = new RentalRoomApiHandle(this);
        mListView = findViewById(R.id.list_view);
        tvType = findViewById(R.id.tv_type);
        houseId = getIntent().getStringExtra("houseId");
        if (MemberCache.accessPermission(PermissionKey.newPropagandaAndVerification)) {
            taskTypes.add(TaskType.Verification);
            titles.add(getString(R.string.verification));
        }
        if (MemberCache.accessPermission(PermissionKey.newWorkByPoliceManagement)) {
            taskTypes.add(TaskType.PoliceWork);
            titles.add(getString(R.string.police_work));
        }
        if (MemberCache.accessPermission(PermissionKey.newExceptSituRecordManage)) {
            taskTypes.add(TaskType.Exceptional);
            titles.add(getString(R.string.exceptional));
        }
        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        if (mTaskType == null && !taskTypes.isEmpty()) {
            mTaskType = taskTypes.get(0);
        }
        if (mTaskType == null) {
            return;
        }
        tvType.setText(titles.isEmpty() ? "" : titles.get(Math.max(0, taskTypes.indexOf(mTaskType))));
        if (houseId == null) {
            tvType.setOnClickListener(this);
        }
        mDialog = new TaskOptionDialog<>(this, mTaskType, TaskOptionDialog.TypeSign, null, 1);
        mDialog.setFromFlow(true);
        mDialog.setOnTaskCompleteListener(new TaskOptionDialog.OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(boolean complete) {
                mListView.onRefresh();
            }
        });
        final RecyclerViewAdapter<RecyclerViewHolder, NewTaskHouseInfo> adapter = new RecyclerViewAdapter<RecyclerViewHolder, NewTaskHouseInfo>() {
            @Override
            public void getNextPage(int index, Observer nextPage) {
                String orgId = MemberCache.getInstance().getMember().getOrgId();
                if (houseId == null) {
                    mHandle.getRentalRoomList(mTaskType, "" + index, orgId, null, "-1", nextPage);
                } else {
                    mHandle.getVisitRecordList(mTaskType, "desc", null, orgId, houseId, "" + index, nextPage);
                }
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
                NewTaskHouseInfo item = getItem(position);
                holder.setText(R.id.task_item_title, houseId == null ? item.getHouseAddress() : item.getLastVisitDate(mTaskType));
                holder.setText(R.id.task_item_state, houseId == null
                        ? getString(R.string.not_signed) + ":" + noSignNum(item)
                        : getString(item.getSignState(mTaskType) == 1 ? R.string.signed : R.string.not_signed));
            }
        };
        adapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewTaskHouseInfo item = adapter.getItem(position);
                if (houseId == null) {
                    startActivity(new Intent(SecondTaskListActivity.this, SecondTaskListActivity.class)
                            .putExtra("TaskType", mTaskType)
                            .putExtra("houseId", String.valueOf(item.getHouseId()))
                            .putExtra("houseAddress", item.getHouseAddress()));
                } else {
                    showTaskDialog(item.getId().toString(), item.getSignState(mTaskType) == 1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mListView.setAdapter(adapter);
    }

    private int noSignNum(NewTaskHouseInfo house) {
        if (mTaskType == TaskType.PoliceWork) {
            return house.getNewWorkByPoliceNoSignNum();
        }
        return mTaskType == TaskType.Exceptional ? house.getNewExceptSituRecordNoSignNum() : house.getNoSignNum();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (houseId != null) getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            startActivityForResult(new Intent(this, VisitRecordAddActivity.class).putExtras(getIntent()), 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) mListView.onRefresh();
    }

    /** The record as its type's detail call gives it, signed when new, else replied to. */
    private void showTaskDialog(String id, final boolean signed) {
        Observer observer = new Observer<BaseDomain>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseDomain record) {
                mDialog.setDataObj(record);
                mDialog.setType(signed ? TaskOptionDialog.TypeReply : TaskOptionDialog.TypeSign);
                mDialog.showDialog();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        if (mTaskType == TaskType.Verification) {
            mHandle.getVerificationVisitInfo(id, observer);
        } else if (mTaskType == TaskType.PoliceWork) {
            mHandle.getWorkByPoliceVisitInfo(id, observer);
        } else {
            mHandle.getExceptionalSituationVisitInfo(id, observer);
        }
    }

    @Override
    public void onClick(View view) {
        new MaterialDialog.Builder(this).setItems(titles, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int position) {
                tvType.setText(titles.get(position));
                mTaskType = taskTypes.get(position);
                mDialog.setTaskType(mTaskType);
                mListView.onRefresh();
                return false;
            }
        }).create().show();
    }
}
