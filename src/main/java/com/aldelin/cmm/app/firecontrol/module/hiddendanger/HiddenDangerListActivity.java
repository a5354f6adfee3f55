package com.aldelin.cmm.app.firecontrol.module.hiddendanger;

import android.content.Intent;
import android.os.Bundle;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.module.FireRowAdapter;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.api.HiddenDangerModuleApiHandle;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * The fire menu's "隐患督办": the patrol records of the user's organisation, or of one unit (extra
 * "fireCompanyInfoId"), paged from the fire system. A record opens in HiddenDangerEditActivity.
 */
public class HiddenDangerListActivity extends MobileActivity {
    LRecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.supervision_of_hidden_dangers);
        setContentView(R.layout.fire_danger_list);
        final HiddenDangerModuleApiHandle handle = new HiddenDangerModuleApiHandle(this);
        final String companyId = getIntent().getStringExtra("fireCompanyInfoId");
        FireRowAdapter<CompanyPatrolRecordVo> adapter = new FireRowAdapter<CompanyPatrolRecordVo>() {
            @Override
            public void getNextPage(int page, Observer<GridPage<CompanyPatrolRecordVo>> observer) {
                if (companyId != null) {
                    handle.getFireComCheckList(String.valueOf(page), companyId, observer);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("rows", "20");
                params.put("sord", "desc");
                params.put("sidx", "id");
                params.put("currentOrgId", CurrentUser.getInstance().getUser().getOrganization().getId().toString());
                handle.findCompanyPatrolRecords(params, observer);
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                CompanyPatrolRecordVo record = getItem(position);
                holder.setText(R.id.fire_danger_title, record.getCompanyName())
                        .setText(R.id.fire_danger_line1, record.getAddress())
                        .setText(R.id.fire_danger_line2, record.getCheckTime() + "  " + record.getCHeckRecordTypeStr() + "  " + record.getCheckStatusStr())
                        .setText(R.id.fire_danger_action, record.getStatusStr());
            }

            @Override
            protected void onRowClick(CompanyPatrolRecordVo item) {
                startActivity(new Intent(HiddenDangerListActivity.this, HiddenDangerEditActivity.class)
                        .putExtra("action", Action.Edit)
                        .putExtra("item", item));
            }
        };
        list = findViewById(R.id.fire_danger_list);
        list.setAdapter(adapter);
    }

    /** Back from a record: the list loads again, with what was saved. */
    @Override
    protected void onRestart() {
        super.onRestart();
        list.refreshAndClear();
    }
}
