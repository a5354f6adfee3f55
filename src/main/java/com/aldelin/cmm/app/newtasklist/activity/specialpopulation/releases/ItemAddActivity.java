/*
 * Screen for adding a positive-info visit record on top of HelpPeopleActivity. It overrides the
 * base hooks for layout, view config name, entity class, field prefix, action string and sign
 * permission. bindData fills the form's input items, keyed by view id, from defaults, from an
 * existing record (mData) and from the visit task (mVisitRecord). addSpecialParams lets the base
 * class add its params first, then rewrites the "positiveInfoRecord."-prefixed entries before the
 * request is built.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.releases;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.HelpPeopleActivity;
import com.aldelin.cmm.app.newtasklist.bean.PositiveInfoRecord;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.List;
import java.util.Map;

public class ItemAddActivity extends HelpPeopleActivity<PositiveInfoRecord> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected List<InputItem> makeViewData() {
        return super.makeViewData();
    }

    @Override
    public void bindData(List<InputItem> inputItemList) {
        // Defaults go in first: today's date for the time button and an income dictionary picker
        // with nothing selected. When a record exists, items for the same view ids are appended
        // again, carrying that record's values.
        inputItemList.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
        // The string literal names the dictionary used for the income field. The same literal is
        // repeated at each income item below, so all of them must change together.
        inputItemList.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "\u5438\u6bd2\u4eba\u5458\u751f\u6d3b\u6765\u6e90"));
        if (mData != null) {
            inputItemList.add(new ButtonInputItem(R.id.newtasklist_view_time, mData.getRecordDate()));
            inputItemList.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getAddress()));
            inputItemList.add(new TextInputItem(R.id.view_name, mData.getName()));
            inputItemList.add(new TextInputItem(R.id.view_familyPhone, mData.getFamilyPhone()));
            // The record stores this flag as an int, and only 1 checks the box. addSpecialParams
            // turns the box's value back into "1" or "0".
            inputItemList.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));

            // Skipped when null, so getId is never called on a missing livelihood way.
            if (mData.getLivelihoodWay() != null) {
                inputItemList.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "\u5438\u6bd2\u4eba\u5458\u751f\u6d3b\u6765\u6e90").setSelectedDict(mData.getLivelihoodWay().getId()));
            }
            inputItemList.add(new TextInputItem(R.id.view_exception_info, mData.getExceptionSituationInfo()));
            inputItemList.add(new TextInputItem(R.id.view_remark, mData.getMark()));
            inputItemList.add(new ButtonInputItem(R.id.number_id, mData.getIdCard()));
            inputItemList.add(new TextInputItem(R.id.phone_number, mData.getPhone()));
            inputItemList.add(new ButtonInputItem(R.id.view_help_persons, mData.getHelpPeople()));
        }
        super.bindData(inputItemList);
        // These visit-task values for family phone and income are appended after the base bindData
        // has already run over the list.
        if (mVisitRecord != null) {
            inputItemList.add(new TextInputItem(R.id.view_familyPhone, mVisitRecord.getFamilyTel()));
            inputItemList.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "\u5438\u6bd2\u4eba\u5458\u751f\u6d3b\u6765\u6e90").setSelectedDict(mVisitRecord.getLifeResource()));
        }
    }

    @Override
    protected Class getEntityClass() {
        return PositiveInfoRecord.class;
    }

    @Override
    protected String getActionResId() {
        return getString(R.string.action_tasklist_positiveInfo_add);
    }

    @Override
    protected void addSpecialParams(Map<String, String> params) {
        super.addSpecialParams(params);
        // The checkbox arrives as a "true"/"false" string and is turned back into the int flag
        // read in bindData. "true" becomes "1", and any other string, e.g. "false", becomes "0".
        if (params.get("positiveInfoRecord.hasException").equals("true")) {
            params.put("positiveInfoRecord.hasException", "1");
        } else {
            params.put("positiveInfoRecord.hasException", "0");
        }
        if (mVisitRecord != null) {
            // Links the new record to the visited person's population id whenever a visit record
            // is present.
            params.put("positiveInfoRecord.positiveInfoId", String.valueOf(mVisitRecord.getPopulationId()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tasklist_release_add;
    }

    @Override
    protected boolean hasSignPermission() {
        return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; the address button then also opens the house search
        // dialog.
        super.onClick(v);
        if (v.getId() == R.id.newtasklist_view_address) {
            showHouseSearchDialog(v);
        }
    }

    @Override
    protected String getPrefix() {
        // Must match the key prefix that addSpecialParams reads and writes.
        return "positiveInfoRecord.";
    }

    @Override
    protected String getViewConfigName() {
        return "TaskList_release";
    }

}
