/*
 * Acts as the add/edit screen for a new mental patient on top of the shared BasicPopulationEdit
 * flow, supplying the module type, title string, view-config name, layout and prefix that the base
 * class asks for. Clicks pass through a one-second debounce before opening either the base info
 * page or the MentalPopulationNewInfo detail page.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_mental_patient;

import android.view.View;

import com.aldelin.cmm.app.population.bean.NewMentalPatient;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

/**
 * 新精神病人的编辑/新增界面
 * @ClassName: MentalPeopleNewEdit
 */

public class MentalPeopleNewEdit extends BasicPopulationEdit<NewMentalPatient> implements View.OnClickListener {

	@Override
	protected PopulationModuleType getModuleType() {
		return PopulationModuleType.MentalPatientNew;
	}

	@Override
	protected boolean ifIdCardVadaeElder() {
		return false;
	}

	@Override
	protected int getActionID() {
		// Falls back to -1 when mAction is neither Add nor Edit.
		int sinNum = -1;
		if (mAction == Action.Add) {
			sinNum = com.aldelin.cmm.app.population.R.string.action_mp_new_add;
		}else if (mAction == Action.Edit) {
			sinNum = com.aldelin.cmm.app.population.R.string.action_mp_new_edit;
		}
		return sinNum;
	}

	@Override
	protected boolean getShowHousehold() {
		return true;
	}

	@Override
	protected void initViewConfigNames(List<String> viewConfgiNames) {
		super.initViewConfigNames(viewConfgiNames);
		// Appended after the base names, so the entity-specific config comes last in the list.
		viewConfgiNames.add("MentalPatientNewEntity");
	}

	/**
	 * Time of the last accepted click in milliseconds; it starts at 0, so the very first click
	 * always passes.
	 */
	private long lastChick;

	public final boolean quickClick() {
		// A click at t=5000 after one accepted at t=4400 is 600 ms apart and is rejected;
		// lastChick is not updated on rejection, so the next gap is still measured from 4400.
		if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000L) {
			Tip.show(R.string.e_quickclick);
			return true;
		}
		lastChick = System.currentTimeMillis();
		return false;
	}

	@Override
	public void onClick(View v) {
		if (quickClick()) {
			return;
		}
		int id = v.getId();
		if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
			startBaseInfoActivity();
		} else if (id == com.aldelin.cmm.app.population.R.id.ap_ips_info) {
			startPageEditActivity(MentalPopulationNewInfo.class);
		}
	}

	@Override
	public Integer getExpansionfoViewLayoutResId() {
		return com.aldelin.cmm.app.population.R.layout.population_important_mental_new_basic;
	}

	@Override
	public String getPrefix() {
		return "population.";
	}

	@Override
	protected String getViewConfigName() {
		return "MentalPatientNewEntity";
	}
}
