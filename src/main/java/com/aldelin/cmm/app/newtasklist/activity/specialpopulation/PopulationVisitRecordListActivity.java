package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.community_correction.CorrectionDrugVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug.DrugVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient.MentalPatientVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient_new.MentalPatientNewVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.entity.MPeople;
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
 * population list opens them. A record opens its type's detail screen, where it is signed or replied to;
 * the list reloads when that screen, or the add form of a new visit, reports a result.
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
                Intent intent = new Intent(PopulationVisitRecordListActivity.this, detailScreen());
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** Add: a new visit of the person, the form of the list's type starting from the person. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            VisitRecord person = new VisitRecord();
            person.setPopulationId(String.valueOf(getIntent().getLongExtra("item_id", -1L)));
            MPeople people = (MPeople) getIntent().getSerializableExtra("item_object");
            if (people != null) {
                person.setName(people.getName());
                person.setIdCard(people.getIdCardNo());
                person.setPhone(people.getMobileNumber());
            }
            startActivityForResult(new Intent(this, addScreen()).putExtra("visitRecord", person), REQUEST_CODE_DETAIL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Class<?> addScreen() {
        switch (mTaskType) {
            case Drug:
                return com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug.ItemAddActivity.class;
            case CommunityCorrection:
                return com.aldelin.cmm.app.newtasklist.activity.specialpopulation.community_correction.ItemAddActivity.class;
            case MentalPatient:
                return com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient.ItemAddActivity.class;
            case MentalPatientNew:
                return com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient_new.ItemAddActivity.class;
            default:
                return com.aldelin.cmm.app.newtasklist.activity.specialpopulation.releases.ItemAddActivity.class;
        }
    }

    /** The detail screen of the list's type; the plain one for released persons. */
    private Class<?> detailScreen() {
        switch (mTaskType) {
            case Drug:
                return DrugVisitRecordDetailActivity.class;
            case CommunityCorrection:
                return CorrectionDrugVisitRecordDetailActivity.class;
            case MentalPatient:
                return MentalPatientVisitRecordDetailActivity.class;
            case MentalPatientNew:
                return MentalPatientNewVisitRecordDetailActivity.class;
            default:
                return VisitRecordDetailActivity.class;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            mListView.onRefresh();
        }
    }
}
