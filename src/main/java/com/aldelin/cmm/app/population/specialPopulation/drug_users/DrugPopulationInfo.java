/*
 * Edit page for the drug-specific fields of a Druggy record. makeViewData creates an empty Druggy
 * when none is loaded, then binds each field to a view id as a dictionary, text, date or check
 * input item. The two date items send their clicks to onClick, which opens the shared date picker
 * limited to today or earlier. On submit, the seizure date is checked against the first-use date
 * before the base class handles the menu item.
 */
package com.aldelin.cmm.app.population.specialPopulation.drug_users;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.Druggy;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import java.util.ArrayList;
import java.util.List;

public class DrugPopulationInfo extends BasicEditPageActivity<Druggy> {
    private DatePickerWidget mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.ipd_info);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and reused for both date fields.
        mDatePicker = new DatePickerWidget(DrugPopulationInfo.this);
        findViewById(R.id.lydrug).setVisibility(View.GONE);
    }

    @Override
    protected void setHideRedPoint(boolean hide) {
        super.setHideRedPoint(hide);
        ButtonItemBox buttonItemBox = (ButtonItemBox) findViewById(R.id.detoxicateCase);
        // The detox-case field is marked required whenever red points are shown, so require is
        // always the inverse of hide.
        buttonItemBox.setRequire(!hide);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_druginfo;
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> items = new ArrayList<InputItem>();
        // With no record loaded, an empty Druggy is created so that bindData never receives null.
        if (mPoplation == null) {
            mPoplation = new Druggy();
        }
        bindData(mPoplation, items);
        return items;
    }

    private void bindData(Druggy druggy, List<InputItem> mItems) {
        // Each dictionary item gets its field's label text and the record's current dictionary
        // value.
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.detoxicateCase,"戒毒情况")
                .setSelectedDict(druggy.getDetoxicateCase()));
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.attentionExtent,"等级管理")
                .setSelectedDict(druggy.getAttentionExtent()));
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.detoxicateCondition,"吸毒状态")
                .setSelectedDict(druggy.getDetoxicateCondition()));
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drugSource,"毒品来源")
                .setSelectedDict(druggy.getDrugSource()));
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drugReason,"吸毒原因")
                .setSelectedDict(druggy.getDrugReason()));

        mItems.add(new TextInputItem(R.id.mytv_personName, druggy.getName()));
        // Both dates use the yyyy-MM-dd pattern and register this activity as their click
        // listener, so taps on them reach onClick below.
        mItems.add(new DateInputItem(R.id.ferretOutDate, druggy.getFerretOutDate(),
                "yyyy-MM-dd").setOnClickListener(this));
        mItems.add(new DateInputItem(R.id.drugFristDate, druggy.getDrugFristDate(),
                "yyyy-MM-dd").setOnClickListener(this));
        mItems.add(new TextInputItem(R.id.controlActuality, druggy.getControlActuality()));
        mItems.add(new TextInputItem(R.id.drugType, druggy.getDrugType()));

        // Check items take the record's boolean flags directly.
        mItems.add(new CheckInputItem(R.id.isAdanon, druggy.isAdanon()));
        mItems.add(new CheckInputItem(R.id.isundergoTreatment, druggy.isUndergoTreatment()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ferretOutDate) {
            // Both date fields use the same settings: no date after today, day-only selection, and
            // the tapped view passed to the picker as its caller.
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (id == R.id.drugFristDate) {
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_population_id_submit) {
            ButtonItemBox find_date = (ButtonItemBox) findViewById(R.id.ferretOutDate);
            ButtonItemBox find_Fristdate = (ButtonItemBox) findViewById(R.id.drugFristDate);
            // The order check runs only when both date texts are non-empty; if either date is
            // blank, the check is skipped.
            if (!find_date.getText().equals("") && !find_Fristdate.getText().equals("")) {
                // When vildTime rejects the pair, a tip says the seizure date cannot be earlier
                // than the first-use date, and false is returned without calling super, so the
                // base class never sees this submit.
                if (!mDatePicker.vildTime(null, find_date.getText(), find_Fristdate.getText())) {
                    Tip.show("查获日期不能小于首吸时间", false);
                    return false;
                }
            }
        }
        // All other menu items, and any submit that passes the check, go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getViewConfigName() {
        return "DrugUsersEntity";
    }
}
