package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.community_correction;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.HelpPeopleActivity;
import com.aldelin.cmm.app.newtasklist.bean.TermerRecord;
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

public class ItemAddActivity extends HelpPeopleActivity<TermerRecord> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> items = new ArrayList<InputItem>();
        bindData(items);
        return items;
    }

    @Override
    public void bindData(List<InputItem> list) {
        // The time button first gets today's date. When mData exists, its record date is added for
        // the same view after this default.
        list.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
        // Existing values are bound only when mData is present, so a new record starts with just
        // the date and the items supplied by the base class.
        if (mData != null) {
            list.add(new ButtonInputItem(R.id.newtasklist_view_time, mData.getRecordDate()));
            list.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getAddress()));
            list.add(new TextInputItem(R.id.view_name, mData.getName()));
            list.add(new TextInputItem(R.id.view_remark, mData.getMark()));
            list.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));
            list.add(new TextInputItem(R.id.view_exception_info, mData.getExceptionSituationInfo()));
            list.add(new ButtonInputItem(R.id.number_id, mData.getIdCard()));
            list.add(new TextInputItem(R.id.phone_number, mData.getPhone()));
            list.add(new ButtonInputItem(R.id.view_help_persons, mData.getHelpPeople()));
        }
        // The base class adds its own items after these.
        super.bindData(list);
    }

    @Override
    protected Class getEntityClass() {
        return TermerRecord.class;
    }

    @Override
    protected String getViewConfigName() {
        return "TaskList_community_correction";
    }

    @Override
    protected String getPrefix() {
        return "termerRecord.";
    }

    @Override
    protected String getActionResId() {
        return getString(R.string.action_tasklist_termer_add);
    }

    @Override
    protected void addSpecialParams(Map<String, String> postData) {
        super.addSpecialParams(postData);
        // Requires the "termerRecord.hasException" key to be present. The checkbox's "true"
        // becomes "1", and any other value becomes "0".
        if (postData.get("termerRecord.hasException").equals("true")) {
            postData.put("termerRecord.hasException", "1");
        } else {
            postData.put("termerRecord.hasException", "0");
        }
        if (mVisitRecord != null) {
            // Links the record to the person's population id, taken from the visit record the base
            // class holds.
            postData.put(getPrefix() + "termerId", String.valueOf(mVisitRecord.getPopulationId()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tasklist_community_correction_add;
    }

    @Override
    protected boolean hasSignPermission() {
        return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first. The address button also opens the house search
        // dialog.
        super.onClick(v);
        if (v.getId() == R.id.newtasklist_view_address) {
            showHouseSearchDialog(v);
        }
    }
}
