/*
 * Edit screen for an unsettled population record, built on BasicPopulationEdit. Clicks pass a
 * one-second debounce, then open either the base-info screen or one of two sub-page editors that
 * share the same record type. The overrides tell the base class how to build requests and layouts:
 * the "unsettledPopulation." parameter prefix, the extra view config, the module type, and the
 * action string for add versus edit.
 */
package com.aldelin.cmm.app.population.realPopulation.not_settled;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.UnsettledPopulation;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.app.population.realPopulation.household_register.ReallyPopulationRegisterInfo;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;
import java.util.Map;

public class NotSettledEdit extends
		BasicPopulationEdit<UnsettledPopulation> implements View.OnClickListener {

	/**
	 * Time in milliseconds of the last accepted click; a long field starts at 0, so the first
	 * click is always accepted.
	 */
	private long lastChick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns true and shows a tip when less than 1000 ms have passed since the last accepted
	 * click. Rejected clicks do not move the timestamp, so the window counts from the last
	 * accepted one: accepted at 5000, a click at 5600 is rejected, a click at 6001 is accepted.
	 */
	public final boolean quickClick() {
		if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
			Tip.show(R.string.e_quickclick);
			return true;
		}
		lastChick = System.currentTimeMillis();
		return false;
	}

	public void onClick(View view) {
		if (quickClick()) {
			return;
		}
		// Any other view id is ignored, but its click has still been recorded by quickClick.
		int id = view.getId();
		if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
			startBaseInfoActivity();
		} else if (id == com.aldelin.cmm.app.population.R.id.mytv_register_info) {
			startPageEditActivity(ReallyPopulationRegisterInfo.class);
		} else if (id == com.aldelin.cmm.app.population.R.id.us_info) {
			startPageEditActivity(ReallyPopulationUnInfo.class);

		}
	}

	@Override
	protected void initViewConfigNames(List<String> viewConfigNames) {
		super.initViewConfigNames(viewConfigNames);
		// Appended after the base class's names so the household-account config is also loaded.
		viewConfigNames.add("HouseHoldAccount");
	}

	public Integer getExpansionfoViewLayoutResId() {
		return com.aldelin.cmm.app.population.R.layout.population_unsettle_basic;
	}

	@Override
	protected PopulationModuleType getModuleType() {
		return PopulationModuleType.UnSettled;
	}

	@Override
	protected int getActionID() {
		if (mAction == Action.Add) {
			return com.aldelin.cmm.app.population.R.string.action_usp_add;
		} else if (mAction == Action.Edit) {
			return com.aldelin.cmm.app.population.R.string.action_usp_update;
		}
		// Any action other than Add or Edit yields -1.
		return -1;
	}

	@Override
	protected void addSpecialParams(Map<String, String> params) {
		// Creation fields are removed from the outgoing parameters, keyed with the prefix, e.g.
		// "unsettledPopulation.createDate".
		params.remove(getPrefix() + "createDate");
		params.remove(getPrefix() + "createUser");
	}

	@Override
	public String getPrefix() {
		return "unsettledPopulation.";
	}

	@Override
	protected String getPrefix_House() {
		return "houseInfo.";
	}

	@Override
	protected boolean getShowHousehold() {
		return false;
	}

	@Override
	protected boolean isUnSettledPeople() {
		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "UnsettleEntity";
	}
}
