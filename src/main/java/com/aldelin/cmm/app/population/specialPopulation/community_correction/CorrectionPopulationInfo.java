/*
 * Detail edit page for the community correction fields of a RectificativePerson. makeViewData
 * binds text, dictionary and date inputs, and each date field opens its own picker through
 * onClick. A dialog opened from changeReleaseStaff uses a separate ViewBehavioralController. That
 * controller is fed the record's name, ID card number and a two-option type list, and the chosen
 * type's label is written back to the button. On submit, when both dates are filled and
 * mDatePicker.vildTime rejects the pair, a tip is shown and the base submit handling is skipped.
 */
package com.aldelin.cmm.app.population.specialPopulation.community_correction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.RectificativePerson;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CorrectionPopulationInfo extends
        BasicEditPageActivity<RectificativePerson> {

    /**
     * Used only for the date check on submit; onClick builds a fresh picker for each date tap.
     */
    private DatePickerWidget mDatePicker;
    private ButtonItemBox changeReleaseStaff;
    /**
     * Holds the last dialog built by showIsStaffDialog.
     */
    private MaterialDialog dialog = null;
    /**
     * Separate from the base class's mFactory and used only for the release-staff dialog.
     */
    private ViewBehavioralController factory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.correct_info);
        super.onCreate(savedInstanceState);

        mDatePicker = new DatePickerWidget(this);
        changeReleaseStaff = (ButtonItemBox) findViewById(R.id.changeReleaseStaff);
        factory = new ViewBehavioralController(this) {
            @Override
            public SparseArray<Object> getSparseArrayData() {
                SparseArray<Object> bindValue = new SparseArray<Object>();
                bindValue
                        .put(R.id.ap_householdstaff_title, mPoplation.getName());
                bindValue.put(R.id.icard_number,
                        mPoplation.getIdCardNo());
                List<PropertyDict> typeList = new ArrayList<PropertyDict>();
                // The ids 0 and 1 match the confirm handler, which shows the second label for the
                // string "1" and the first for anything else.
                typeList.add(new PropertyDict("户籍人口", 0L));
                typeList.add(new PropertyDict("流动人口", 1L));
                bindValue.put(R.id.type_choice, typeList);
                return bindValue;
            }
        };
    }

    @Override
    protected void setHideRedPoint(boolean hideRedPoint) {
        super.setHideRedPoint(hideRedPoint);
        // Each cast needs the layout to declare the id with that widget type. All four fields are
        // marked required exactly when hideRedPoint is false.
        EditItemBox redPointRemove_ccp_accusation = (EditItemBox) findViewById(R.id.ccp_accusation);
        redPointRemove_ccp_accusation.setRequire(!hideRedPoint);

        ButtonItemBox redPointRemove_ccp_law_enforcement_type = (ButtonItemBox) findViewById(R.id.ccp_law_enforcement_type);
        redPointRemove_ccp_law_enforcement_type.setRequire(!hideRedPoint);

        ButtonItemBox redPointRemove_ccp_correction_start_date = (ButtonItemBox) findViewById(R.id.ccp_correction_start_date);
        redPointRemove_ccp_correction_start_date.setRequire(!hideRedPoint);

        ButtonItemBox redPointRemove_ccp_correction_end_date = (ButtonItemBox) findViewById(R.id.ccp_correction_end_date);
        redPointRemove_ccp_correction_end_date.setRequire(!hideRedPoint);
    }

    private void showIsStaffDialog() {
        View dialogContent = getLayoutInflater().inflate(
                R.layout.dialog_isstaff, null);
        // The name and ID card fields are disabled, so the dialog shows them without allowing
        // edits.
        dialogContent.findViewById(R.id.ap_householdstaff_title).setEnabled(
                false);
        dialogContent.findViewById(R.id.icard_number).setEnabled(false);

        dialog = new MaterialDialog.Builder(this).setContentView(dialogContent)
                .setTitle("转为刑满释放")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The selection is read before dismissing. If the params hold no
                        // changeReleaseStaff key, the button text stays as it was.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Map<String, String> data = factory
                                    .getRequestParams();
                            if (data.containsKey("changeReleaseStaff")) {
                                String str = data.get("changeReleaseStaff");
                                // Example: a value of "1" sets the second label, and "0" or any
                                // other value sets the first.
                                changeReleaseStaff
                                        .setText((str.equals("1") ? "流动人口" : "户籍人口"));
                            }
                            dialog.dismiss();
                        }
                        return true;
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        // Runs after create() so the dialog window exists, and before show() so the config is
        // applied when the dialog appears.
        factory.applyConfig(dialog.getWindow(), "changeReleaseStaff");
        dialog.show();
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_correctioninfo;
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> datas = new ArrayList<InputItem>();
        // An empty record stops bindData from failing on a new entry, and it also gives
        // getSparseArrayData a non-null person to read.
        if (mPoplation == null) {
            mPoplation = new RectificativePerson();
        }

        bindData(mPoplation, datas);
        return datas;
    }

    private void bindData(RectificativePerson population, List<InputItem> datas) {
        datas.add(new TextInputItem(R.id.ccp_accusation, population
                .getAccusation()));

        // The dictionary items pair a view id with a label string and preselect the record's
        // stored value.
        datas.add(new DataDictionaryInputItem(mFactory, this,
                R.id.ccp_law_enforcement_type, "刑法类别")
                .setSelectedDict(population.getExecuteType()));

        datas.add(new DataDictionaryInputItem(mFactory, this,
                R.id.ccp_attentionExtent, "等级管理")
                .setSelectedDict(population.getAttentionExtent()));

        // Both dates use the yyyy-MM-dd pattern and send clicks to this activity's onClick, which
        // opens the matching picker.
        datas.add(new DateInputItem(R.id.ccp_correction_start_date, population
                .getRectifyStartDate(), "yyyy-MM-dd").setOnClickListener(this));

        datas.add(new DateInputItem(R.id.ccp_correction_end_date, population
                .getRectifyEndDate(), "yyyy-MM-dd").setOnClickListener(this));

        datas.add(new TextInputItem(R.id.ccp_sentencing_phase, population
                .getPenaltyTerm()));

        datas.add(new TextInputItem(R.id.ccp_recent_description, population
                .getRecentSituation()));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.changeReleaseStaff) {
            showIsStaffDialog();

        } else if (resId == R.id.ccp_correction_start_date) {
            // A new picker is built for each tap and bound to the tapped view through
            // setPickerCaller. The start date uses notAllowTodayAfter and the end date
            // notAllowTodayAndBefore.
            new DatePickerWidget(this).notAllowTodayAfter()
                    .setPickerCaller(v).onlyShowDay().showDatePicker();

        } else if (resId == R.id.ccp_correction_end_date) {
            new DatePickerWidget(this).notAllowTodayAndBefore()
                    .setPickerCaller(v).onlyShowDay().showDatePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 保存时检验起始日期是否早于截止日期
        if (item.getItemId() == R.id.menu_population_id_submit) {
            ButtonItemBox startDate = (ButtonItemBox) findViewById(R.id.ccp_correction_start_date);
            ButtonItemBox endDate = (ButtonItemBox) findViewById(R.id.ccp_correction_end_date);
            // The check runs only when both date fields have text, so leaving either empty lets
            // the submit go through.
            if (!startDate.getText().equals("") && !endDate.getText().equals("")) {
                if (!mDatePicker.vildTime(null, endDate.getText(),
                        startDate.getText())) {
                    Tip.show("社区服刑日期起始时间要早于截止日期", false);
                    // Returning false without calling super stops the base class from handling the
                    // submit.
                    return false;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getViewConfigName() {
        return "CCPEntity";
    }
}
