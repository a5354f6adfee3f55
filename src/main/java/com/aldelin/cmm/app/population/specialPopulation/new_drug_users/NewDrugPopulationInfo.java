/*
 * Drug-use detail page for a NewDruggy record. makeViewData binds each entity field to a view id
 * as a dictionary, text, check or date input item, and creates an empty entity when none is
 * loaded. Picking the drug-user type shows the team section only for 社区康复 and empties its ten team
 * fields otherwise; onResume re-applies that rule from the type button's current text. Both date
 * fields open one shared picker limited to today or earlier, and the submit menu item is blocked
 * when the date order check fails.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_drug_users;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.entiy.NewDruggy;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

public class NewDrugPopulationInfo extends BasicEditPageActivity<NewDruggy> {

    /**
     * Shared by both date fields; it is created in onCreate and reconfigured on every date click.
     */
    private DatePickerWidget mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.ipd_info);
        super.onCreate(savedInstanceState);
        mDatePicker = new DatePickerWidget(this);
        findViewById(R.id.lydrug).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The option listener runs only when the user picks a type, so the team section's
        // visibility is recomputed here from whatever text the type button shows, such as a type
        // loaded with the record.
        if ("社区康复".equals(((ButtonItemBox) findViewById(R.id.drug_people_type)).getText())) {
            findViewById(R.id.lydrug_people_type).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lydrug_people_type).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the detoxicateCase field's required mark in step with the red points: when red points
     * are shown, the field is required.
     */
    @Override
    protected void setHideRedPoint(boolean hide) {
        super.setHideRedPoint(hide);
        ((ButtonItemBox) findViewById(R.id.detoxicateCase)).setRequire(!hide);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_druginfo_new;
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> mInputItems = new ArrayList<InputItem>();
        // Guarantees bindData a non-null entity, so a new record starts from empty values.
        if (mPoplation == null) {
            mPoplation = new NewDruggy();
        }

        bindData(mPoplation, mInputItems);
        return mInputItems;
    }

    private void bindData(NewDruggy newDruggy, List<InputItem> mInputItems) {
        // Each DataDictionaryInputItem gets mFactory, this page, its view id and a category name,
        // and setSelectedDict preselects the entity's stored value.
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.detoxicateCase, "戒毒情况").setSelectedDict(newDruggy.getDetoxicateCase()));
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drug_current_state, "吸毒人员当前状态").setSelectedDict(newDruggy.getDruggyCurrentState()));
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.level_risk, "风险等级").setSelectedDict(newDruggy.getRiskLevel()));
        mInputItems.add(new CheckInputItem(R.id.invalidism_drug, newDruggy.getIzSick()));
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.attentionExtent, "等级管理").setSelectedDict(newDruggy.getAttentionExtent()));
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drugSource, "毒品来源").setSelectedDict(newDruggy.getDrugSource()));
        mInputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drugReason, "吸毒原因").setSelectedDict(newDruggy.getDrugReason()));
        mInputItems.add(new TextInputItem(R.id.mytv_personName, newDruggy.getName()));
        // Dates are shown as yyyy-MM-dd, and their clicks go to this page's onClick, which opens
        // the picker.
        mInputItems.add(new DateInputItem(R.id.ferretOutDate, newDruggy.getFerretOutDate(), "yyyy-MM-dd").setOnClickListener(this));
        mInputItems.add(new DateInputItem(R.id.drugFristDate, newDruggy.getDrugFristDate(), "yyyy-MM-dd").setOnClickListener(this));
        mInputItems.add(new CheckInputItem(R.id.isAdanon, newDruggy.isAdanon()));

        final DataDictionaryInputItem drugPeopleType = new DataDictionaryInputItem(mFactory, this, R.id.drug_people_type, "吸毒人员类型");
        drugPeopleType.setOnOptionClickListener(new BehaviorOptional.OnOptionClickListener() {
            @Override
            public void onOptionClick(int id, OptionalInputItem item) {
                String value = item.getDisplayText();
                // An empty value or any other type falls to the else branch. For example,
                // switching from 社区康复 to another type hides the team section and clears the ten
                // team text boxes bound below.
                if (!TextUtils.isEmpty(value) && value.equals("社区康复")) {
                    findViewById(R.id.lydrug_people_type).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lydrug_people_type).setVisibility(View.GONE);
                    ((EditItemBox) findViewById(R.id.group_leader)).setText("");
                    ((EditItemBox) findViewById(R.id.duty_officer)).setText("");
                    ((EditItemBox) findViewById(R.id.group_members)).setText("");
                    ((EditItemBox) findViewById(R.id.township_cadres)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_worker)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_police)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_doctor)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_volunteer)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_unit)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_guardian)).setText("");
                }
            }
        });
        // Added after its listener is attached; the ten text items that follow fill the team
        // section from the entity.
        mInputItems.add(drugPeopleType.setSelectedDict(newDruggy.getDruggyType()));
        mInputItems.add(new TextInputItem(R.id.group_leader, newDruggy.getTeamLeader()));
        mInputItems.add(new TextInputItem(R.id.duty_officer, newDruggy.getTeamManager()));
        mInputItems.add(new TextInputItem(R.id.group_members, newDruggy.getTeamMenber()));
        mInputItems.add(new TextInputItem(R.id.township_cadres, newDruggy.getTeamCardre()));
        mInputItems.add(new TextInputItem(R.id.drug_community_worker, newDruggy.getTeamWorker()));
        mInputItems.add(new TextInputItem(R.id.drug_community_police, newDruggy.getTeamPolice()));
        mInputItems.add(new TextInputItem(R.id.drug_community_doctor, newDruggy.getTeamMedical()));
        mInputItems.add(new TextInputItem(R.id.drug_community_volunteer, newDruggy.getTeamVolunteers()));
        mInputItems.add(new TextInputItem(R.id.drug_community_unit, newDruggy.getTeamBehalf()));
        mInputItems.add(new TextInputItem(R.id.drug_guardian, newDruggy.getTeamGuardian()));
    }


    @Override
    public void onClick(View v) {
        // Both date fields get the same setup, reapplied on each click because the picker is
        // shared: no date after today, the clicked view as target, and a day-only picker.
        int vId = v.getId();
        if (vId == R.id.ferretOutDate) {
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (vId == R.id.drugFristDate) {
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        }
    }


    /**
     * 验证首次日期必须小于查获日期
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item is checked; every other menu item goes straight to the base class.
        if (item.getItemId() == R.id.menu_population_id_submit) {
            ButtonItemBox ferretOutDate = (ButtonItemBox) findViewById(R.id.ferretOutDate);
            ButtonItemBox drugFristDate = (ButtonItemBox) findViewById(R.id.drugFristDate);
            // The order check runs only when both dates are filled, so leaving either one blank
            // skips it.
            if (!ferretOutDate.getText().equals("") && !drugFristDate.getText().equals("")) {

                // vildTime gets the ferretOutDate text, then the drugFristDate text. A false
                // result shows the tip and returns false without calling super, so the base submit
                // handling does not run.
                if (!mDatePicker.vildTime(null, ferretOutDate.getText(), drugFristDate.getText())) {
                    Tip.show("查获日期不能小于首吸时间", false);
                    return false;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same configuration name that NewDrugPeopleEdit uses.
     */
    @Override
    protected String getViewConfigName() {
        return "DrugUsersEntityNew";
    }

}
