/*
 * Main edit screen for overseas personnel. On Add with no record, it creates one, taking the
 * organization from the intent or else from the logged-in member. Clicks are debounced: the
 * basic-info item opens OverSeaSelfInfo for a result, and the house item opens the house info
 * page. The overrides supply request-key prefixes, the action label and flags for the base edit
 * flow.
 */
package com.aldelin.cmm.app.population.realPopulation.overseas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.OverseaPersonnel;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.app.population.realPopulation.ReallyPopulationHouseInfo;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;

import java.util.Map;

public class OverseasEdit extends BasicPopulationEdit<OverseaPersonnel>
				implements View.OnClickListener {

	/**
	 * Starts at 0, so the first click is compared against 0 and always passes.
	 */
	private long lastChick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Organization org = (Organization) this.getIntent()
						.getSerializableExtra("selectOrganiztion");
		if (mAction == Action.Add && baseP == null) {
			baseP = new OverseaPersonnel();
			// The member's current organization is used only when the intent gave none and a user
			// is cached; otherwise a null organization is set.
			if (org == null && MemberCache.getInstance().userNotEmpty())
				org = MemberCache.getInstance().getMember().getCurrentOrganization();
			baseP.setOrganization(org);
		}

	}

	/**
	 * Shows a tip and returns true if clicked again within one second.
	 */
	public final boolean quickClick() {
		// The timestamp changes only on accepted clicks. For example, clicks at 0 ms, 600 ms and
		// 1100 ms give accept, reject, accept, because the third is still compared with 0.
		if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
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
			Intent intent = new Intent(this, OverSeaSelfInfo.class);
			putPopulationInfo(intent);
			putDataForNextPage(intent);
			// The result comes back under REQUEST_BASE_INFO, which the base edit class defines.
			startActivityForResult(intent, REQUEST_BASE_INFO);
		} else if (id == com.aldelin.cmm.app.population.R.id.mytv_house_info) {
			startPageEditActivity(ReallyPopulationHouseInfo.class);
		}
	}

	@Override
	protected PopulationModuleType getModuleType() {
		return PopulationModuleType.Overseas;
	}

	@Override
	protected int getActionID() {
		if (mAction == Action.Add) {
			return com.aldelin.cmm.app.population.R.string.action_op_add;
		} else if (mAction == Action.Edit) {
			return com.aldelin.cmm.app.population.R.string.action_op_update;
		}
		// Any action other than Add or Edit has no label and returns -1.
		return -1;
	}

	@Override
	protected void addSpecialParams(Map<String, String> params) {
		// Copies an unprefixed houseId to the prefixed key, but never overwrites a prefixed value
		// that is already there.
		if (params.containsKey("houseId") && !params.containsKey("overseaPersonnel.houseId")) {
			params.put("overseaPersonnel.houseId", params.get("houseId"));
		}
	}

	@Override
	protected String getViewConfigName() {
		return "BaseOversea";
	}

	@Override
	public Integer getExpansionfoViewLayoutResId() {
		return null;
	}

	@Override
	public String getPrefix() {
		return "overseaPersonnel.";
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
	protected boolean isOverseasPeople() {
		return true;
	}

}
