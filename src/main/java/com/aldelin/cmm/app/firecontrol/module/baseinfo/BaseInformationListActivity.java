package com.aldelin.cmm.app.firecontrol.module.baseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.BaseInformationEntity;
import com.aldelin.cmm.app.firecontrol.entity.FireEquipmentEntity;
import com.aldelin.cmm.app.firecontrol.module.FireRowAdapter;
import com.aldelin.cmm.app.firecontrol.module.baseinfo.api.BaseInfoModuleApiHandle;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerListActivity;
import com.aldelin.cmm.app.firecontrol.view.FireEquipmentDialog;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fire menu's "基础信息": the units of the user's organisation, paged from the fire system. A
 * unit opens its patrol records; its button shows the unit's fire equipment.
 */
public class BaseInformationListActivity extends MobileActivity {
    LRecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.base_information);
        setContentView(R.layout.fire_danger_list);
        final BaseInfoModuleApiHandle handle = new BaseInfoModuleApiHandle(this);
        final String orgId = CurrentUser.getInstance().getUser().getOrganization().getId().toString();
        FireRowAdapter<BaseInformationEntity> adapter = new FireRowAdapter<BaseInformationEntity>() {
            @Override
            public void getNextPage(int page, Observer<GridPage<BaseInformationEntity>> observer) {
                handle.findFireCompanyInfoList(false, new HashMap<String, String>(), String.valueOf(page), orgId, null, null, null, observer);
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                final BaseInformationEntity unit = getItem(position);
                holder.setText(R.id.fire_danger_title, unit.companyName)
                        .setText(R.id.fire_danger_line1, unit.address)
                        .setText(R.id.fire_danger_line2, unit.orgName + "  " + unit.manger + " " + unit.managerTelephone)
                        .setText(R.id.fire_danger_action, getString(R.string.fire_equipment_title));
                holder.findViewById(R.id.fire_danger_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEquipment(unit);
                    }
                });
            }

            @Override
            protected void onRowClick(BaseInformationEntity item) {
                startActivity(new Intent(BaseInformationListActivity.this, HiddenDangerListActivity.class)
                        .putExtra("fireCompanyInfoId", String.valueOf(item.fireCompanyInfoId)));
            }
        };
        list = findViewById(R.id.fire_danger_list);
        list.setAdapter(adapter);
    }

    /** The unit's equipment (fireFacility codes 1 to 10, with the numbers of fireFacilityNum), read only. */
    void showEquipment(BaseInformationEntity unit) {
        List<FireEquipmentEntity> all = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.fire_danger_equipments)) {
            FireEquipmentEntity equipment = new FireEquipmentEntity();
            equipment.name = name;
            all.add(equipment);
        }
        List<FireEquipmentEntity> selected = new ArrayList<>();
        if (!TextUtils.isEmpty(unit.fireFacility)) {
            String[] codes = unit.fireFacility.split(",");
            String[] numbers = TextUtils.isEmpty(unit.fireFacilityNum) ? new String[0] : unit.fireFacilityNum.split(",");
            for (int i = 0; i < codes.length; i++) {
                FireEquipmentEntity equipment = all.get(Integer.parseInt(codes[i].trim()) - 1);
                equipment.number = i < numbers.length ? numbers[i].trim() : "";
                selected.add(equipment);
            }
        }
        FireEquipmentDialog dialog = new FireEquipmentDialog(this, all, false) {
            @Override
            public void callback(List<FireEquipmentEntity> data) {
            }
        };
        dialog.setSelectedEquipments(selected);
        dialog.show();
    }
}
