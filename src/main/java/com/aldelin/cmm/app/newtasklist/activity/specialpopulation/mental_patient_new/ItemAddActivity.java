/*
 * A form screen, built on HelpPeopleActivity, for adding a follow-up task for a person in the
 * mental-patient group. makeViewData builds the form's input items through bindData, which fills
 * them from the loaded task (mData) or from the visit record (mVisitRecord) when either is
 * present. Before submitting, addSpecialParams turns the two check boxes into "1"/"0", adds the
 * population id and converts the chosen support measures from display names into dictionary ids.
 * Taps on the address and support-measure buttons open the matching search dialogs.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient_new;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.HelpPeopleActivity;
import com.aldelin.cmm.app.newtasklist.bean.MentalPatientNewTask;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增特殊人群-重性精神病人
 * @Class Name ItemAddActivity
 */
public class ItemAddActivity extends HelpPeopleActivity<MentalPatientNewTask> {

	private ButtonItemBox view_address;
	private ButtonItemBox view_help_measure;
	private ButtonItemBox view_help_gis;
	private RentalHouse mRentalHouse;
	private DataDictionaryCache ddCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache comes from getInstance and is given this activity as its context before any
		// view is bound.
		ddCache = DataDictionaryCache.getInstance();
		ddCache.setContext(this);
		view_address = (ButtonItemBox) findViewById(R.id.newtasklist_view_address);
		view_help_measure = (ButtonItemBox) findViewById(R.id.view_help_measure);
		view_help_gis = (ButtonItemBox) findViewById(R.id.view_help_gis);
		// When the life-track button's text changes to "已经外出（不知道去向）" (gone out, whereabouts
		// unknown), the exception switch is turned on and that same text is copied into the
		// exception-info field.
		view_help_gis.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {

			@Override
			public void getValue(String value) {
				if ("已经外出（不知道去向）".equals(value)) {
					((SwitchItemBox) findViewById(R.id.view_hasException)).setSwitchState(true);
					((EditItemBox) findViewById(R.id.view_exception_info)).setText("已经外出（不知道去向）");
				}
			}
		});
		// The activity itself handles clicks on the support-measure button; onClick sends them to
		// the measure search.
		findViewById(R.id.view_help_measure).setOnClickListener(this);
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> inputItems = new ArrayList<InputItem>();
		this.bindData(inputItems);
		return inputItems;
	}

	@Override
	public void bindData(List<InputItem> inputItems) {
		// The visit-time field starts with the current date, so a new record shows today even when
		// no task is loaded.
		inputItems.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
		// The three dictionaries used by this form are fetched here and the results are thrown
		// away, so only the side effect of getDataDictionaryAndLoad matters before the items are
		// built.
		dataDictionaryCache.getDataDictionaryAndLoad("随访形式").getData();
		dataDictionaryCache.getDataDictionaryAndLoad("随访期间生活轨迹").getData();
		dataDictionaryCache.getDataDictionaryAndLoad("帮扶措施").getData();
		if (mData != null) {
			inputItems.add(new DateInputItem(R.id.newtasklist_view_time, mData.getTime()));
			inputItems.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getPlace()));
			inputItems.add(new TextInputItem(R.id.view_name, mData.getName()));
			inputItems.add(new TextInputItem(R.id.view_guardianname, mData.getGuardianName()));
			inputItems.add(new TextInputItem(R.id.view_guardiantel, mData.getGuardianTel()));
			// Flags are stored as ints; only the value 1 counts as checked, and any other value, 0
			// included, shows as unchecked.
			inputItems.add(new CheckInputItem(R.id.view_isdriinked, mData.getIsDriinked() == 1));
			inputItems.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));
			inputItems.add(new TextInputItem(R.id.view_exception_info, mData.getException()));
			inputItems.add(new TextInputItem(R.id.view_remark, mData.getRemark()));
			inputItems.add(new ButtonInputItem(R.id.number_id, mData.getIdCard()));
			inputItems.add(new TextInputItem(R.id.phone_number, mData.getPhone()));
			inputItems.add(new ButtonInputItem(R.id.view_help_persons, mData.getHelpPeople()));
			inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.view_help_type, "随访形式").setSelectedDict(mData
					.getFollowUpForm()));
			inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.view_help_gis, "随访期间生活轨迹").setSelectedDict(mData
					.getLifeTrackForFollowUp()));
			// The support-measure item is added only when the task has a value, so a null never
			// reaches the text item.
			if (mData.getSupportingMeasures() != null) {
				inputItems.add(new TextInputItem(R.id.view_help_measure, mData.getSupportingMeasures()));
			}
		}
		// The parent's bindData runs after the task fields and before the dictionary and
		// visit-record items added below.
		super.bindData(inputItems);
		inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.view_help_type, "随访形式"));
		inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.view_help_gis, "随访期间生活轨迹"));
		// Guardian name, guardian phone and the drinking flag are filled from the visit record
		// when there is one.
		if (mVisitRecord != null) {
			inputItems.add(new TextInputItem(R.id.view_guardianname, mVisitRecord.getGuardianName()));
			inputItems.add(new TextInputItem(R.id.view_guardiantel, mVisitRecord.getGuardianTel()));
			inputItems.add(new CheckInputItem(R.id.view_isdriinked, mVisitRecord.getIsDriinked() == 1 ? true : false));
		}
	}

	@Override
	protected Class getEntityClass() {
		return MentalPatientNewTask.class;
	}

	@Override
	protected void addSpecialParams(Map<String, String> params) {
		super.addSpecialParams(params);
		// The check items arrive as strings. "true" becomes "1" and any other value becomes "0",
		// which matches the == 1 test used in bindData.
		if (params.get("mentalPatientTask.isDriinked").equals("true")) {
			params.put("mentalPatientTask.isDriinked", "1");
		} else {
			params.put("mentalPatientTask.isDriinked", "0");
		}
		if (params.get("mentalPatientTask.hasException").equals("true")) {
			params.put("mentalPatientTask.hasException", "1");
		} else {
			params.put("mentalPatientTask.hasException", "0");
		}
		// The patient id is set only when a visit record is present, and it is taken from that
		// record's population id.
		if (mVisitRecord != null) {
			params.put("mentalPatientTask.mentalPatientId", String.valueOf(mVisitRecord.getPopulationId()));
		}
		// The measure text holds comma-separated display names. It is sent as dictionary ids, and
		// only when it is not empty.
		String measures = view_help_measure.getText();
		if (measures != null && measures.length() > 0) {
			params.put("mentalPatientTask.supportingMeasures", getParamsMeasure(measures));
		}
	}

	@Override
	protected String getActionResId() {
		return getString(R.string.action_tasklist_mentalPatientNew_add);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tasklist_mental_new_add;
	}

	@Override
	protected boolean hasSignPermission() {
		// Signing is allowed if the member holds either one of the two sign permissions.
		return MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
				|| MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.newtasklist_view_address) {
			showHouseSearchDialog(view);
		} else if (id == R.id.view_help_measure) {
			// The selection list is cleared first, so the search dialog is reused for support
			// measures and opens with the prompt "请选择帮扶措施" (please select support measures), with
			// no earlier picks carried over.
			selectPeoples.clear();
			searchHelpPeople(view, false, "请选择帮扶措施");
		}
	}

	/**
	 * Returns the display names of the follow-up-form dictionary, in dictionary order.
	 */
	private List<String> getHelpTypeData() {
		List<String> helpType = new ArrayList<String>();
		List<PropertyDict> pd = dataDictionaryCache.getDataDictionaryAndLoad("随访形式").getData();
		for (int i = 0; i < pd.size(); i++) {
			helpType.add(pd.get(i).getDisplayName());
		}
		return helpType;
	}

	private List<String> getHelpGisData() {
		List<String> pdstr = new ArrayList<String>();
		List<PropertyDict> pd = dataDictionaryCache.getDataDictionaryAndLoad("随访期间生活轨迹").getData();
		for (int i = 0; i < pd.size(); i++) {
			pdstr.add(pd.get(i).getDisplayName());
		}
		return pdstr;
	}

	/**
	 * Returns the full support-measure dictionary entries, which getParamsMeasure uses to look up
	 * ids.
	 */
	private List<PropertyDict> getHelpTypeProData() {
		return dataDictionaryCache.getDataDictionaryAndLoad("帮扶措施").getData();
	}

	/**
	 * Each comma-separated name is matched to the first dictionary entry with that display name,
	 * and its id is appended. For "A,B" with A id 3 and B id 7, the buffer becomes "3,7,". Names
	 * with no match are dropped.
	 */
	private String getParamsMeasure(String measures) {
		List<PropertyDict> pdmeasure = getHelpTypeProData();
		String[] arrMeasure = measures.split(",");
		StringBuffer paramsMeasure = new StringBuffer("");
		for (int i = 0; i < arrMeasure.length; i++) {
			for (int j = 0; j < pdmeasure.size(); j++) {
				if (arrMeasure[i].equals(pdmeasure.get(j).getDisplayName())) {
					paramsMeasure.append(pdmeasure.get(j).getId() + "");
					paramsMeasure.append(",");
					break;
				}
			}
		}
		// The trailing comma is cut off, so "3,7," becomes "3,7". If no name matched, the result
		// is "".
		return paramsMeasure.length() > 0 ? paramsMeasure.subSequence(0, paramsMeasure.length() - 1).toString()
				: "";
	}

	/**
	 * Gives the name of the view configuration used for this form.
	 */
	@Override
	protected String getViewConfigName() {
		return "TaskList_mental_new";
	}
	
	/**
	 * Every request parameter of this form is keyed with this prefix, for example
	 * "mentalPatientTask.isDriinked".
	 */
	@Override
	protected String getPrefix() {
		return "mentalPatientTask.";
	}
}
