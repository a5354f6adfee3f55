/*
 * Page for the teenager-specific fields of an IdleYouth: staff type, attention level, work
 * condition, in-school flag and school name. makeViewData builds the input items through bindData
 * from the current record, or from a new empty one. The in-school checkbox reports to
 * onCheckedChanged, which shows or hides the school-name field. setHideRedPoint makes the
 * staff-type box required exactly when red points are shown.
 */
package com.aldelin.cmm.app.population.importTeenager;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.IdleYouth;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.inputbinder.DictionaryMultiInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import java.util.ArrayList;
import java.util.List;

public class TeengerPopulationInfo extends BasicEditPageActivity<IdleYouth> implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.teenger_info);
        // Requests the staff-type dictionary here, in onCreate, so it can be loaded before the
        // multi-select item built in bindData uses it.
        DataDictionaryCache.getInstance().loadDataDictionary("闲散青少年人员类型", null);
        findViewById(R.id.lyteenter).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> items = new ArrayList<>();
        // A new record gets an empty IdleYouth, so bindData always has an object to read from.
        if (mPoplation == null) {
            mPoplation = new IdleYouth();
        }
        bindData(mPoplation, items);
        return items;
    }

    @Override
    protected void setHideRedPoint(boolean hideRedPoint) {
        super.setHideRedPoint(hideRedPoint);
        ButtonItemBox buttonItemBox = findViewById(R.id.staffType);
        // The staff-type box is required exactly when red points are shown, and optional when they
        // are hidden.
        buttonItemBox.setRequire(!hideRedPoint);
    }

    public void bindData(IdleYouth idleYouth, List<InputItem> items) {
        // The items are added in screen order. The two dictionary items take their current
        // selection from the record's staffType and attentionExtent values.
        items.add(new DictionaryMultiInputItem(mFactory, this, R.id.staffType, "闲散青少年人员类型").setSelectDictionary(idleYouth.getStaffType()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.attentionExtent, "等级管理").setSelectedDict(idleYouth.getAttentionExtent()));
        items.add(new TextInputItem(R.id.workCondition, idleYouth.getWorkCondition()));
        CheckInputItem item = new CheckInputItem(R.id.stayInSchool);
        item.setChecked(idleYouth.isStayInSchool());
        // Only this checkbox registers the page as listener; onCheckedChanged relies on that to
        // keep schoolName visibility in step.
        item.setOnCheckedChangeListener(this);
        items.add(item);
        items.add(new TextInputItem(R.id.schoolName, idleYouth.getSchoolName()));
        // Sets the initial visibility of the school-name field from the saved flag. Later changes
        // come from onCheckedChanged.
        findViewById(R.id.schoolName).setVisibility(idleYouth.isStayInSchool() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getViewConfigName() {
        return "ImportantTeenagersPeaple";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the in-school checkbox is handled; other ids are ignored.
        if (id == R.id.stayInSchool) {
            if (isChecked) {
                findViewById(R.id.schoolName).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.schoolName).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_teenagerinfo;
    }

}
