/*
 * Edit page for the clinical fields of a MentalPatient record. makeViewData creates an empty
 * patient if none is loaded and binds its fields to view ids. Two listeners keep dependent fields
 * in step: the treated switch shows or hides the cure department, and the treatment state shows
 * the recovery time only when it reads 已康复 (recovered), clearing it otherwise. onCreate applies
 * the same recovery rule to the bound state. On submit, the cure department text is cleared when
 * the treated switch is off, before the base class runs.
 */
package com.aldelin.cmm.app.population.specialPopulation.mental_patient;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.MentalPatient;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;

public class MentalPopulationInfo extends BasicEditPageActivity<MentalPatient> {

    /**
     * Created after super.onCreate and shared by both date buttons.
     */
    private DatePickerWidget mDatePicker;

    /**
     * Shows the cure-department field only while the treated switch is on; the id check ignores
     * any other switch that uses this listener.
     */
    private CompoundButton.OnCheckedChangeListener isTreatCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.ips_isTreat) {
                if (isChecked) {
                    findViewById(R.id.ips_cureDepartment).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ips_cureDepartment).setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Matches on the option's display text, so visibility follows the label 已康复 rather than a
     * dictionary code. Picking any other state hides the recovery time and empties its text, so no
     * stale date remains.
     */
    private BehaviorOptional.OnOptionClickListener treatmentStateItemClick = new BehaviorOptional.OnOptionClickListener() {
        @Override
        public void onOptionClick(int position, OptionalInputItem data) {
            if (data.getDisplayText().equals("已康复")) {
                findViewById(R.id.ips_recoveryTime).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ips_recoveryTime).setVisibility(View.GONE);
                ((ButtonItemBox) findViewById(R.id.ips_recoveryTime)).setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.ips_info);
        super.onCreate(savedInstanceState);
        mDatePicker = new DatePickerWidget(MentalPopulationInfo.this);
        // Reads the state button's text after super.onCreate and applies the same rule as
        // treatmentStateItemClick to set the starting recovery-time visibility.
        final ButtonItemBox btn_treatmentstate = (ButtonItemBox) findViewById(R.id.ips_treatmentState);
        if (btn_treatmentstate.getText().equals("已康复")) {
            findViewById(R.id.ips_recoveryTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ips_recoveryTime).setVisibility(View.GONE);
            ((ButtonItemBox) findViewById(R.id.ips_recoveryTime)).setText("");
        }
        findViewById(R.id.lytreatment).setVisibility(View.GONE);
    }

    @Override
    protected void setHideRedPoint(boolean hide) {
        super.setHideRedPoint(hide);
        ButtonItemBox buttonItemBox = (ButtonItemBox) findViewById(R.id.ips_dangerLevel);
        // The danger-level field is required whenever red points are shown.
        buttonItemBox.setRequire(!hide);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_mentalinfo;
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> items = new ArrayList<InputItem>();
        // With no record loaded, an empty MentalPatient is created so that bindData never receives
        // null.
        if (mPoplation == null) {
            mPoplation = new MentalPatient();
        }
        bindData(mPoplation, items);
        return items;
    }

    public void bindData(MentalPatient mentalPatient, List<InputItem> mItems) {
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.ips_dangerLevel,"危险程度").
                setSelectedDict(mentalPatient.getDangerLevel()));
        mItems.add(new DataDictionaryInputItem(mFactory, this, R.id.ips_psychosisType,"精神病类型").
                setSelectedDict(mentalPatient.getPsychosisType()));
        mItems.add(new TextInputItem(R.id.ips_psychosisName, mentalPatient.getPsychosisName()));

        // The treated switch gets isTreatCheckedChangeListener so later toggles update the cure
        // department. The field's starting visibility is set just below from isTreat, using the
        // same rule.
        CheckInputItem goInfo = new CheckInputItem(R.id.ips_isTreat);
        goInfo.setChecked(mentalPatient.isTreat());
        goInfo.setOnCheckedChangeListener(isTreatCheckedChangeListener);

        findViewById(R.id.ips_cureDepartment).setVisibility(
                mentalPatient.isTreat() ? View.VISIBLE : View.GONE);

        mItems.add(goInfo);
        mItems.add(new TextInputItem(R.id.ips_cureDepartment, mentalPatient.getCureDepartment()));

        CheckInputItem undergoTreatment = new CheckInputItem(R.id.ips_nowisTreat);
        undergoTreatment.setChecked(mentalPatient.isUndergoTreatment());
        mItems.add(undergoTreatment);

        // The disease and recovery dates are formatted as yyyy-MM-dd text for button items, and
        // their clicks come to onClick.
        mItems.add(new ButtonInputItem(R.id.ips_distime, TimeUtils.getDateAsString(
                mentalPatient.getDiseaseTime(), "yyyy-MM-dd")).setOnClickListener(this));

        // Built in steps so that treatmentStateItemClick can be attached; picking a state then
        // updates the recovery-time field.
        DataDictionaryInputItem state = new DataDictionaryInputItem(mFactory, this,
                R.id.ips_treatmentState,"治疗状态");
        state.setSelectedDict(mentalPatient.getTreatmentState());
        state.setOnOptionClickListener(treatmentStateItemClick);
        mItems.add(state);

        mItems.add(new ButtonInputItem(R.id.ips_recoveryTime, TimeUtils.getDateAsString(
                mentalPatient.getRecoveryTime(), "yyyy-MM-dd")).setOnClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ips_distime) {
            // Disease time cannot be after today, while recovery time uses noDateLimit and may be
            // any date; both pickers show days only.
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (id == R.id.ips_recoveryTime) {
            mDatePicker.noDateLimit().setPickerCaller(v).onlyShowDay();
            mDatePicker.showDatePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_population_id_submit) {
            // When the treated switch is off, the cure-department text is emptied before the base
            // class handles the submit, so a hidden value is not kept.
            if (!((SwitchItemBox) findViewById(R.id.ips_isTreat)).getSwitchState()) {
                ((EditItemBox) findViewById(R.id.ips_cureDepartment)).setText("");
            }
        }
        // The base result is ignored and true is always returned, so this page reports every menu
        // item as handled.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected String getViewConfigName() {
        return "MentalPatientEntity";
    }

}
