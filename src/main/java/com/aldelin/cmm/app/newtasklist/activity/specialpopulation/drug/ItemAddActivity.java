/*
 * Form for adding a drug-user visit task on top of HelpPeopleActivity, which this class configures
 * through overrides for layout, view-config section, submit action, entity class, parameter prefix
 * and sign permission. bindData seeds the form from defaults, from an existing DruggyTask in mData
 * and from a linked visit record, and addSpecialParams adjusts the fields before they are sent.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.HelpPeopleActivity;
import com.aldelin.cmm.app.newtasklist.bean.DruggyTask;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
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

public class ItemAddActivity extends HelpPeopleActivity<DruggyTask> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> viewData = new ArrayList<>();
        bindData(viewData);
        return viewData;
    }

    @Override
    public void bindData(List<InputItem> data) {
        // Items are appended in a fixed order: default date and empty income list first, then
        // mData values, then the base class's items, then visit-record values; the time, income
        // and family-phone views can receive more than one item.
        data.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
        data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "吸毒人员生活来源"));
        // With an existing task, each field is re-added for its view; the income list is
        // preselected by the lifeResource id only when that is non-null.
        if (mData != null) {
            data.add(new ButtonInputItem(R.id.newtasklist_view_time, mData.getTime()));
            data.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getPlace()));
            data.add(new TextInputItem(R.id.view_name, mData.getName()));
            data.add(new TextInputItem(R.id.view_familyPhone, mData.getFamilyTel()));
            if (mData.getLifeResource() != null) {
                data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "吸毒人员生活来源").setSelectedDict(mData.getLifeResource().getId()));
            }
            data.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));
            data.add(new TextInputItem(R.id.view_exception_info, mData.getException()));
            data.add(new TextInputItem(R.id.view_remark, mData.getRemark()));
            data.add(new ButtonInputItem(R.id.number_id, mData.getIdCard()));
            data.add(new TextInputItem(R.id.phone_number, mData.getPhone()));
            data.add(new ButtonInputItem(R.id.view_help_persons, mData.getHelpPeople()));
        }

        // Base-class items fall between the task's values and the visit record's values.
        super.bindData(data);

        // When opened from a visit record, its family phone and income are added last, after the
        // base items.
        if (mVisitRecord != null) {
            data.add(new TextInputItem(R.id.view_familyPhone, mVisitRecord.getFamilyTel()));
            data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "吸毒人员生活来源").setSelectedDict(mVisitRecord.getLifeResource()));
        }
    }

    @Override
    protected Class getEntityClass() {
        return DruggyTask.class;
    }

    @Override
    protected void addSpecialParams(Map<String, String> params) {
        super.addSpecialParams(params);
        // The base call must have put druggyTask.hasException, since its value is compared
        // directly; "true" is sent as "1", and any other value, such as "false", as "0".
        if (params.get("druggyTask.hasException").equals("true"))
            params.put("druggyTask.hasException", "1");
        else
            params.put("druggyTask.hasException", "0");
        // Links the new task to the visit record's person by its population id.
        if (mVisitRecord != null) {
            params.put("druggyTask.druggyId", String.valueOf(mVisitRecord.getPopulationId()));
        }
    }

    @Override
    protected String getActionResId() {
        return getString(R.string.action_tasklist_druggy_add);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tasklist_drug_add;
    }

    /**
     * Uses the same signVisit key as the Drug case of the detail screen.
     */
    @Override
    protected boolean hasSignPermission() {
        return MemberCache.accessPermission(PermissionKey.signVisit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The address field opens the house search dialog, after the base class has handled the
        // click.
        if (v.getId() == R.id.newtasklist_view_address) {
            showHouseSearchDialog(v);
        }
    }

    @Override
    protected String getPrefix() {
        // Must match the "druggyTask." keys that addSpecialParams reads and writes.
        return "druggyTask.";
    }

    @Override
    protected String getViewConfigName() {
        return "TaskList_druggyTask";
    }
}
