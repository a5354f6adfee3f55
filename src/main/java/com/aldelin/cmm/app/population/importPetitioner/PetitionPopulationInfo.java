/*
 * Detail page for the petition part of a SuperiorVisit record: visit reason, attention level,
 * visit type, visit sub-types and visit state. A pair of radio buttons picks between abnormal
 * ("0") and normal ("1") visits. Whenever that choice changes, the sub-type multi-select swaps to
 * the matching dictionary. makeViewData builds the input items from the record, creating an empty
 * record when none exists. The chosen type code is not held by any input item, so it is written
 * into the shared request map when the submit menu item is picked.
 */
package com.aldelin.cmm.app.population.importPetitioner;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.SuperiorVisit;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.inputbinder.DictionaryMultiInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

/**
* 描述    ：上访自定义编辑
*/
public class PetitionPopulationInfo extends BasicEditPageActivity<SuperiorVisit> {
    /**
     * Type codes are compared as strings against String.valueOf of the record's visit type.
     */
    private static final String EXCEPTION_SUPERIOR_VISIT = "0";
    private final String NORMAL_SUPERIOR_VISIT = "1";
    private RadioButton mRadioButton0;
    private RadioButton mRadioButton1;

    /**
     * Current visit type code; bindData sets it from the record and onClick changes it.
     */
    private String visitType = EXCEPTION_SUPERIOR_VISIT;
    private DatePickerWidget mDatePicker;
    private ButtonItemBox visitTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back title is set before super.onCreate.
        setBackTitle(R.string.petition_info);
        super.onCreate(savedInstanceState);
        mDatePicker = new DatePickerWidget(this);
        mRadioButton0 = (RadioButton) findViewById(R.id.radiobutton0);
        mRadioButton1 = (RadioButton) findViewById(R.id.radiobutton1);
        // In View mode both radio buttons are disabled, so the type cannot change.
        if (mAction == Action.View) {
            mRadioButton0.setEnabled(false);
            mRadioButton1.setEnabled(false);
        }
        visitTypes = (ButtonItemBox) findViewById(R.id.visitTypes);
        // Any code other than "0" checks the second button.
        mRadioButton0.setChecked(visitType.equals(EXCEPTION_SUPERIOR_VISIT));
        mRadioButton1.setChecked(!visitType.equals(EXCEPTION_SUPERIOR_VISIT));
        mRadioButton0.setOnClickListener(this);
        mRadioButton1.setOnClickListener(this);

        if (mPoplation != null) {
            ButtonItemBox visitTypes = (ButtonItemBox) findViewById(R.id.visitTypes);
            // Fills the sub-type box with the names stored on the record.
            visitTypes.setText(mPoplation.getVisitTypesName());
        }
    }

    @Override
    protected void setHideRedPoint(boolean isHide) {
        super.setHideRedPoint(isHide);
        EditItemBox visitReason = (EditItemBox) findViewById(R.id.visitReason);
        // The visit reason is required exactly when the red markers are shown.
        visitReason.setRequire(!isHide);
    }

    @Override
    protected String getViewConfigName() {
        return "ImportPetitionerEntity";
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<>();
        if (mPoplation == null) {
            mPoplation = new SuperiorVisit();
        }
        bindData(mPoplation, inputItems);
        return inputItems;
    }

    public void bindData(SuperiorVisit superiorVisit, List<InputItem> inputItems) {
        DataDictionaryCache.getInstance();
        inputItems.add(new TextInputItem(R.id.visitReason, superiorVisit.getVisitReason()));
        inputItems.add(
                new DataDictionaryInputItem(mFactory, this, R.id.attentionExtent, "等级管理")
                        .setSelectedDict(superiorVisit.getAttentionExtent()));
        // A null visit type defaults to abnormal, so a new record starts with the abnormal
        // dictionary.
        if (superiorVisit.getVisitType() != null) {
            visitType = String.valueOf(superiorVisit.getVisitType());
        } else {
            visitType = "0";
        }
        if (EXCEPTION_SUPERIOR_VISIT.equals(visitType)) {
            inputItems.add(new DictionaryMultiInputItem(this, R.id.visitTypes, "异常上访")
                    .setSelectDictionary(superiorVisit.getVisitTypes()));
        } else {
            inputItems.add(
                    new DictionaryMultiInputItem(mFactory, this, R.id.visitTypes, "正常上访")
                            .setSelectDictionary(superiorVisit.getVisitTypes()));
        }
        inputItems.add(
                new DataDictionaryInputItem(mFactory, this, R.id.visitState, "上访状态")
                        .setSelectedDict(superiorVisit.getVisitState()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.radiobutton0) {
            // Clicking the already selected button does nothing. A real switch updates the code
            // and points the multi-select at the other dictionary. It then clears the selection
            // and the shown text and redraws the box, so sub-types picked from the other list are
            // not kept.
            if (!EXCEPTION_SUPERIOR_VISIT.equals(visitType)) {
                visitType = EXCEPTION_SUPERIOR_VISIT;
                // This local variable shadows the visitType field; this.visitTypes is the button
                // box field.
                DictionaryMultiInputItem visitType =
                        (DictionaryMultiInputItem)
                                mFactory.getInputItemByViewId(R.id.visitTypes);
                visitType.setDictionaryName("异常上访");
                visitType.setSelectedIndex(null);
                this.visitTypes.setText("");
                mFactory.refreshViewById(R.id.visitTypes);
            }
        } else if (id == R.id.radiobutton1 && !NORMAL_SUPERIOR_VISIT.equals(visitType)) {
            visitType = NORMAL_SUPERIOR_VISIT;
            DictionaryMultiInputItem visitType =
                    (DictionaryMultiInputItem)
                            mFactory.getInputItemByViewId(R.id.visitTypes);
            visitType.setDictionaryName("正常上访");
            visitType.setSelectedIndex(null);
            this.visitTypes.setText("");
            mFactory.refreshViewById(R.id.visitTypes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_population_id_submit) {
            // Puts the code into the shared request map before super handles the menu item.
            InformationDataCache.getInstance().getRequestMap().put("population.visitType", visitType);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_petitionerinfo;
    }
}
