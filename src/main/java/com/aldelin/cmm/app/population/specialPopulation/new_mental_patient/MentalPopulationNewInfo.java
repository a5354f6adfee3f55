/*
 * Serves as the detail-edit page for a new mental patient's special fields, reached from
 * MentalPeopleNewEdit. makeViewData builds the list of input items from the current patient, using
 * a blank patient when none is loaded. Single choices come from dictionary items, and the two
 * multi-select fields are rebuilt from comma-separated id strings through the dictionary cache.
 * The guardian ID box opens a separate ID-entry screen and takes the result back through a
 * callback. Submitting first checks the guardian phone before handing control to the base class.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_mental_patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.NewMentalPatient;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.inputbinder.DictionaryMultiInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

public class MentalPopulationNewInfo extends BasicEditPageActivity<NewMentalPatient> {

	@Override
	protected String getViewConfigName() {
		return "MentalPatientNewEntity";
	}

	private ButtonItemBox guardianIdCard;// 监护人身份证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title is set before the base onCreate runs.
		setTitle(R.string.ips_info);
		super.onCreate(savedInstanceState);
		// The lookup comes after the base onCreate; the box is then made to route its clicks to
		// onClick below.
		guardianIdCard = (ButtonItemBox) findViewById(R.id.guardianIdCard);
		guardianIdCard.setOnClickListener(this);
	}

	@Override
	protected void setHideRedPoint(boolean hidePopulationRedPoint) {
		super.setHideRedPoint(hidePopulationRedPoint);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.population_custom_mentalinfonew;
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> itemdata = new ArrayList<InputItem>();
		// Ensures bindData always receives a non-null patient, so a fresh page shows empty fields
		// instead of none.
		if (mPoplation == null) {
			mPoplation = new NewMentalPatient();
		}
		bindData(mPoplation, itemdata);
		return itemdata;
	}

	public void bindData(NewMentalPatient poplation, List<InputItem> itemdata) {
		if (poplation != null) {
			// Each dictionary item is tied to a view id and a dictionary key name, and preselected
			// from the patient's stored entry.
			DataDictionaryInputItem dataDictionaryInputItem = new DataDictionaryInputItem(
					mFactory, this, R.id.ips_currentStatus, "病人当前状态");
			dataDictionaryInputItem.setSelectedDict(poplation.getCurrentState());
			itemdata.add(dataDictionaryInputItem);

			itemdata.add(new DictionaryMultiInputItem(mFactory, this,
					R.id.participaManagement, "参与管理人员"));
			itemdata.add(new DictionaryMultiInputItem(mFactory, this,
					R.id.helpSituation, "新精神障碍患者帮扶情况"));

			DataDictionaryInputItem dataDictionaryInputItem9 = new DataDictionaryInputItem(
					mFactory, this, R.id.illSituation, "病情情况");
			dataDictionaryInputItem9.setSelectedDict(poplation
					.getIllSituation());
			itemdata.add(dataDictionaryInputItem9);

			CheckInputItem isIncorporatEmanageCheckInputItem = new CheckInputItem(
					R.id.isIncorporatEmanage);
			isIncorporatEmanageCheckInputItem.setChecked(poplation
					.getIsIncorporatEmanage());
			itemdata.add(isIncorporatEmanageCheckInputItem);

			DataDictionaryInputItem dataDictionaryInputItem6 = new DataDictionaryInputItem(
					mFactory, this, R.id.dangerLevel, "危险性评估等级");
			dataDictionaryInputItem6.setSelectedDict(poplation.getDangerLevel());
			itemdata.add(dataDictionaryInputItem6);

			DataDictionaryInputItem dataDictionaryInputItem7 = new DataDictionaryInputItem(
					mFactory, this, R.id.familyEconomicSituation, "家庭经济情况");
			dataDictionaryInputItem7.setSelectedDict(poplation
					.getFamilyEconomicSituation());
			itemdata.add(dataDictionaryInputItem7);

			DataDictionaryInputItem dataDictionaryInputItem8 = new DataDictionaryInputItem(
					mFactory, this, R.id.familyMentalPatient, "两系三代精神疾病家族史");
			dataDictionaryInputItem8.setSelectedDict(poplation
					.getFamilyMentalPatient());
			itemdata.add(dataDictionaryInputItem8);

			// Guardian ID uses a button item, since its value is entered through
			// InputIdNumActivity rather than typed in place.
			itemdata.add(new ButtonInputItem(R.id.guardianIdCard, poplation
					.getGuardianIdCard()));
			itemdata.add(new TextInputItem(R.id.guardian, poplation
					.getGuardian()));
			itemdata.add(new TextInputItem(R.id.guardianPhoneOrMobile,
					poplation.getGuardianPhoneOrMobile()));

			DataDictionaryInputItem dataDictionaryInputItem11 = new DataDictionaryInputItem(
					mFactory, this, R.id.lostVisitReason, "失访原因");
			dataDictionaryInputItem11.setSelectedDict(poplation
					.getLostVisitReason());
			itemdata.add(dataDictionaryInputItem11);

			DataDictionaryInputItem dataDictionaryInputItem12 = new DataDictionaryInputItem(
					mFactory, this, R.id.diagnosisType, "诊断类型");
			dataDictionaryInputItem12.setSelectedDict(poplation
					.getDiagnosisType());
			itemdata.add(dataDictionaryInputItem12);

			DataDictionaryInputItem dataDictionaryInputItem13 = new DataDictionaryInputItem(
					mFactory, this, R.id.diagnosisSituation, "治疗情况");
			dataDictionaryInputItem13.setSelectedDict(poplation
					.getDiagnosisSituation());
			itemdata.add(dataDictionaryInputItem13);

			DataDictionaryInputItem dataDictionaryInputItem14 = new DataDictionaryInputItem(
					mFactory, this, R.id.diagnosisReason, "实施住院治疗原因");
			dataDictionaryInputItem14.setSelectedDict(poplation
					.getDiagnosisReason());
			itemdata.add(dataDictionaryInputItem14);

			itemdata.add(new TextInputItem(R.id.cureHospital, poplation
					.getCureHospital()));
			itemdata.add(new TextInputItem(R.id.cureDepartment, poplation
					.getCureDepartment()));

			// Turns the stored comma-separated ids into dictionary entries so the multi-select
			// shows them as already chosen.
			List<PropertyDict> selectPro = getSelectProDict(
					poplation.getParticipaManagementValues(), "参与管理人员");
			DictionaryMultiInputItem dictionaryMultiInputItem = new DictionaryMultiInputItem(
					mFactory, this, R.id.participaManagement, "参与管理人员");
			dictionaryMultiInputItem.setSelectDictionary(selectPro);
			itemdata.add(dictionaryMultiInputItem);
			
			List<PropertyDict> selectPro1 = getSelectProDict(
					poplation.getHelpSituationValues(), "新精神障碍患者帮扶情况");
			DictionaryMultiInputItem dictionaryMultiInputItem1 = new DictionaryMultiInputItem(
					mFactory, this, R.id.helpSituation, "新精神障碍患者帮扶情况");
			dictionaryMultiInputItem1.setSelectDictionary(selectPro1);
			itemdata.add(dictionaryMultiInputItem1);
		}
	}

	/**
	 * Returns the dictionary entries whose ids appear in idStr. Null or empty input gives an empty
	 * list without touching the cache. Results follow dictionary order, not input order: for "3,7"
	 * against ids 7,3,5 the result is [7,3]. An id listed twice is added twice, and an id with a
	 * surrounding space such as " 7" never matches.
	 */
	private List<PropertyDict> getSelectProDict(String idStr, String key) {
		List<PropertyDict> PropertyDicts = new ArrayList<PropertyDict>();
		if (TextUtils.isEmpty(idStr)) {
			return PropertyDicts;
		}
		DataDictionaryCache dDCache = DataDictionaryCache.getInstance();
		String[] idStrs = idStr.split(",");
		List<PropertyDict> propertyDicts = dDCache
				.getDataDictionaryAndLoad(key).getData();
		for (int i = 0; i < propertyDicts.size(); i++) {
			for (int j = 0; j < idStrs.length; j++) {
				// The id is compared as a string, so "07" does not match id 7.
				if (idStrs[j].equals(propertyDicts.get(i).getId() + "")) {
					PropertyDicts.add(propertyDicts.get(i));
				}
			}
		}
		return PropertyDicts;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.guardianIdCard) {
			// 监护人身份证
			InputIdNumActivity
					.startActivity(this, guardianIdCard.getText(), true,
							new InputIdNumActivity.InputNumFinishListener() {
								@Override
								public void onFinish(String idCardNo) {
									// The returned number is written straight back into the box on
									// this page.
									guardianIdCard.setText(idCardNo);
								}
							});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the submit item is validated; any other item goes straight to the base handler.
		if (item.getItemId() == R.id.menu_population_id_submit) {
			EditItemBox itemBox = (EditItemBox) findViewById(R.id.guardianPhoneOrMobile);
			String telphone = itemBox.getText();
			// An empty phone skips the check. Otherwise it must be an 11-digit mobile number with
			// one of the listed prefixes: "13812345678" passes (13, then 8, then eight digits),
			// while a landline such as "01012345678" fails.
			if (!"".equals(telphone) && !ActivityUtils.isConsistentRegularExpression(
					telphone,
					"^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
				Tip.show(R.string.error_telephone_number);
				// Returns without calling the base handler, so nothing is submitted.
				return false;
			}
		}
		super.onOptionsItemSelected(item);
		// Reports true whatever the base handler returned.
		return true;
	}
}
