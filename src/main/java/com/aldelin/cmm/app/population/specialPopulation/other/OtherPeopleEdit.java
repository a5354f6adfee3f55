/*
 * Edit screen for an "other" attention person, built on BasicPopulationEdit with
 * OtherAttentionPersonnel as its entity. Each click first passes a one-second debounce. It then
 * opens either the basic-information screen or OtherPopulationInfo for the category-specific
 * fields. The view configuration name "OtherPeople" is added to the inherited list and is also
 * reported by OtherPopulationInfo, so both screens use the same configuration.
 */
package com.aldelin.cmm.app.population.specialPopulation.other;

import android.view.View;

import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class OtherPeopleEdit extends BasicPopulationEdit<OtherAttentionPersonnel>
		implements View.OnClickListener {

	@Override
	protected void initViewConfigNames(List<String> viewNames) {
		super.initViewConfigNames(viewNames);
		viewNames.add("OtherPeople");
	}

	/**
	 * Time of the last accepted click. Its initial value of 0 lets the first click through,
	 * because the current time is far more than 1000 ms past it.
	 */
	private long lastChick;

	public final boolean quickClick() {
		if (lastChick != -1
				&& System.currentTimeMillis() - lastChick < 1000L) {
			Tip.show(R.string.e_quickclick);
			return true;
		}
		// Example: clicks at t and t+400 ms reject the second click with a tip. The stamp moves
		// only on accepted clicks, so the window counts from the last accepted one.
		lastChick = System.currentTimeMillis();
		return false;
	}

	@Override
	protected boolean getShowHousehold() {
		return true;
	}

	@Override
	public void onClick(View view) {
		if (quickClick()) {
			return;
		}
		// Any other view id is ignored, but the click still resets the debounce.
		int id = view.getId();
		if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
			startBaseInfoActivity();
		} else if (id == com.aldelin.cmm.app.population.R.id.ap_ips_info) {
			startPageEditActivity(OtherPopulationInfo.class);
		}
	}

	@Override
	public Integer getExpansionfoViewLayoutResId() {
		return com.aldelin.cmm.app.population.R.layout.population_important_other_basic;
	}

	@Override
	protected String getViewConfigName() {
		return "OtherPeople";
	}

	@Override
	protected int getActionID() {
		if (mAction == Action.Add) {
			return com.aldelin.cmm.app.population.R.string.action_other_add;
		} else if (mAction == Action.Edit) {
			return com.aldelin.cmm.app.population.R.string.action_other_edit;
		}
		// Any action other than Add or Edit yields -1.
		return -1;
	}

	@Override
	protected boolean ifIdCardVadaeElder() {
		return false;
	}

	@Override
	public String getPrefix() {
		return "population.";
	}

	@Override
	protected PopulationModuleType getModuleType() {
		return PopulationModuleType.Other;
	}

}
