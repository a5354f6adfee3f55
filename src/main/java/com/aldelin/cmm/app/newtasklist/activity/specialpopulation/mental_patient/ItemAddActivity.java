/*
 * Drives the add form for a mental-patient task by plugging task-specific pieces into
 * HelpPeopleActivity: the entity class, layout, action string, key prefix, view config name and
 * sign permission check. bindData builds the input items from the loaded task in mData and the
 * visit record in mVisitRecord. addSpecialParams rewrites the submitted check values into the 1/0
 * form the task flags use. Clicks on the address view open a house search dialog after the base
 * class has handled the click.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.HelpPeopleActivity;
import com.aldelin.cmm.app.newtasklist.bean.MentalPatientTask;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemAddActivity extends HelpPeopleActivity<MentalPatientTask> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<InputItem> makeViewData() {
        // The list starts empty and bindData fills it, so the item order comes from bindData
        // alone.
        List<InputItem> items = new ArrayList<>();
        bindData(items);
        return items;
    }

    @Override
    public void bindData(List<InputItem> items) {
        // The current date is added first in every case; when mData exists, a second item for the
        // same time view follows, carrying the stored time.
        items.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
        if (mData != null) {
            items.add(new ButtonInputItem(R.id.newtasklist_view_time, mData.getTime()));
            items.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getPlace()));
            items.add(new TextInputItem(R.id.view_name, mData.getName()));
            items.add(new TextInputItem(R.id.view_guardianname, mData.getGuardianName()));
            items.add(new TextInputItem(R.id.view_guardiantel, mData.getGuardianTel()));
            // Each integer flag maps to a check state by testing for exactly 1, so any other
            // value, including 0, shows as unchecked.
            items.add(new CheckInputItem(R.id.view_isdriinked, mData.getIsDriinked() == 1));
            items.add(new CheckInputItem(R.id.view_isout, mData.getIsout() == 1));
            items.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));
            items.add(new TextInputItem(R.id.view_exception_info, mData.getException()));
            items.add(new TextInputItem(R.id.view_remark, mData.getRemark()));
            items.add(new ButtonInputItem(R.id.number_id, mData.getIdCard()));
            items.add(new TextInputItem(R.id.phone_number, mData.getPhone()));
            items.add(new ButtonInputItem(R.id.view_help_persons, mData.getHelpPeople()));
        }
        // The base class appends its items here, between the task fields and the visit-record
        // fields, so this call's position fixes that order.
        super.bindData(items);
        // Visit-record values are appended after the task's own entries for the same guardian and
        // check views.
        if (mVisitRecord != null) {
            items.add(new TextInputItem(R.id.view_guardianname, mVisitRecord.getGuardianName()));
            items.add(new TextInputItem(R.id.view_guardiantel, mVisitRecord.getGuardianTel()));
            items.add(new CheckInputItem(R.id.view_isdriinked, mVisitRecord.getIsDriinked() == 1));
            items.add(new CheckInputItem(R.id.view_isout, mVisitRecord.getIsOut() == 1));
        }
    }

    @Override
    protected Class getEntityClass() {
        return MentalPatientTask.class;
    }

    @Override
    protected void addSpecialParams(Map<String, String> params) {
        super.addSpecialParams(params);
        // Each of the three check keys must already be in params, because get is dereferenced
        // directly. The string true becomes 1 and anything else becomes 0, so false gives 0.
        if (params.get("mentalPatientTask.isDriinked").equals("true")) {
            params.put("mentalPatientTask.isDriinked", "1");
        } else {
            params.put("mentalPatientTask.isDriinked", "0");
        }
        if (params.get("mentalPatientTask.isout").equals("true")) {
            params.put("mentalPatientTask.isout", "1");
        } else {
            params.put("mentalPatientTask.isout", "0");
        }
        if (params.get("mentalPatientTask.hasException").equals("true")) {
            params.put("mentalPatientTask.hasException", "1");
        } else {
            params.put("mentalPatientTask.hasException", "0");
        }
        // The task is linked to a population id only when a visit record is present, and that id
        // is converted to a string.
        if (mVisitRecord != null) {
            params.put("mentalPatientTask.mentalPatientId", String.valueOf(mVisitRecord.getPopulationId()));
        }
    }


    @Override
    protected String getActionResId() {
        return getString(R.string.action_tasklist_mentalPatient_add);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tasklist_mental_add;
    }

    @Override
    protected boolean hasSignPermission() {
        // Holding either of the two sign permissions is enough.
        return MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
                || MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every view; the address view also opens the house search
        // dialog, passing the clicked view.
        super.onClick(v);
        if (v.getId() == R.id.newtasklist_view_address) {
            showHouseSearchDialog(v);
        }
    }

    @Override
    protected String getPrefix() {
        // The trailing dot matches the mentalPatientTask. keys read in addSpecialParams.
        return "mentalPatientTask.";
    }

    @Override
    protected String getViewConfigName() {
        return "TaskList_mental";
    }

}
