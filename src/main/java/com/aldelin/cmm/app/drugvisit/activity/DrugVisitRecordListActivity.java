package com.aldelin.cmm.app.drugvisit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The visits of one drug user (extra "peopleId"), newest first; a visit opens as its details,
 * where it is signed and replied to.
 */
public class DrugVisitRecordListActivity extends MobileActivity {
    private static final int REQUEST_DETAIL = 1;
    private final List<DrugVisitTask> visits = new ArrayList<>();
    private ArrayAdapter<DrugVisitTask> adapter;
    private DrugVisitApiHandle apiHandle;
    private String peopleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_visit_record_list);
        setTitle("走访记录");
        peopleId = getIntent().getStringExtra("peopleId");
        apiHandle = new DrugVisitApiHandle(this);
        ListView list = (ListView) findViewById(R.id.drug_visit_record_list);
        list.setEmptyView(findViewById(R.id.drug_visit_record_empty));
        adapter = new ArrayAdapter<DrugVisitTask>(this, R.layout.drug_visit_record_item, R.id.drug_visit_record_item_date, visits) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                DrugVisitTask visit = getItem(position);
                ((TextView) view.findViewById(R.id.drug_visit_record_item_date)).setText(visit.getCreateDate());
                ((TextView) view.findViewById(R.id.drug_visit_record_item_name)).setText(visit.getName());
                Integer signed = visit.getIsSign();
                ((TextView) view.findViewById(R.id.drug_visit_record_item_sign)).setText(signed != null && signed == 1 ? "已签收" : "未签收");
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openVisit(visits.get(position)));
        load();
    }

    private void load() {
        String orgId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "";
        apiHandle.getDrugVisitTaskList("desc", null, peopleId, "1", orgId, new Observer<GridPage<DrugVisitTask>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<DrugVisitTask> page) {
                visits.clear();
                if (page.getRows() != null) visits.addAll(page.getRows());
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

    private void openVisit(DrugVisitTask visit) {
        apiHandle.getDrugVisitTask("" + visit.getId(), new Observer<DrugVisitTask>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DrugVisitTask task) {
                Intent intent = new Intent(DrugVisitRecordListActivity.this, AddDrugVisitActivity.class);
                intent.putExtra("drugVisitTask", task);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, REQUEST_DETAIL);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a sign or a reply closes the details with OK: the list shows the new state
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
