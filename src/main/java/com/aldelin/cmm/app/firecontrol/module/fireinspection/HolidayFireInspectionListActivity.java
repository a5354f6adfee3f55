package com.aldelin.cmm.app.firecontrol.module.fireinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.BaseInformationEntity;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.module.FireRowAdapter;
import com.aldelin.cmm.app.firecontrol.module.baseinfo.api.BaseInfoModuleApiHandle;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerEditActivity;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerListActivity;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * The fire menu's "节假日防火巡查": the units to inspect with their patrol counts
 * (findFireCompanyVisitInfo). Its button starts a new patrol record of the unit; the unit opens
 * its records.
 */
public class HolidayFireInspectionListActivity extends MobileActivity {
    LRecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.holiday_fire_inspection);
        setContentView(R.layout.fire_danger_list);
        final BaseInfoModuleApiHandle handle = new BaseInfoModuleApiHandle(this);
        final String orgId = CurrentUser.getInstance().getUser().getOrganization().getId().toString();
        FireRowAdapter<BaseInformationEntity> adapter = new FireRowAdapter<BaseInformationEntity>() {
            @Override
            public void getNextPage(int page, Observer<GridPage<BaseInformationEntity>> observer) {
                handle.findFireCompanyVisitInfo(false, new HashMap<String, String>(), String.valueOf(page), orgId, null, null, null, observer);
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                final BaseInformationEntity unit = getItem(position);
                holder.setText(R.id.fire_danger_title, unit.companyName)
                        .setText(R.id.fire_danger_line1, unit.address)
                        .setText(R.id.fire_danger_line2, getString(R.string.fire_danger_visits, unit.getVisitedNum(), unit.getVisitingNum()))
                        .setText(R.id.fire_danger_action, getString(R.string.fire_danger_patrol));
                holder.findViewById(R.id.fire_danger_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        patrol(unit);
                    }
                });
            }

            @Override
            protected void onRowClick(BaseInformationEntity item) {
                startActivity(new Intent(HolidayFireInspectionListActivity.this, HiddenDangerListActivity.class)
                        .putExtra("fireCompanyInfoId", String.valueOf(item.getCompanyInfoId())));
            }
        };
        list = findViewById(R.id.fire_danger_list);
        list.setAdapter(adapter);
    }

    /** A new patrol record of the unit, of the unit's kind (supervise type 0: a residence). */
    void patrol(BaseInformationEntity unit) {
        CompanyPatrolRecordVo record = new CompanyPatrolRecordVo();
        record.setCompanyId(unit.getCompanyInfoId());
        record.setCompanyName(unit.companyName);
        record.setAddress(unit.address);
        record.setPatrolType(unit.superviseType == null ? 1L : unit.superviseType.getId());
        record.setCheckRecordType(1L);
        startActivity(new Intent(this, HiddenDangerEditActivity.class)
                .putExtra("action", Action.Add)
                .putExtra("item", record));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        list.refreshAndClear();
    }
}
