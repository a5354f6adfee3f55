/*
 * Second-level menu for the population section. It builds the list of entry modules from the
 * member's permissions and the publish area. Each module opens PopulationListActivity and differs
 * only by its name.
 */
package com.aldelin.cmm.app.population.component;

import android.os.Bundle;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuActivity;

import java.util.ArrayList;
import java.util.List;

public class PopulationModuleActivity extends BaseSecondMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.popualtion_info);
	}

	/**
	 * Modules appear in a fixed order. The first three each need their own permission, and the
	 * petition entry is added for every area except SiChuan, with no permission check.
	 */
	@Override
	public List<Module> getModules() {
		List<Module> modules = new ArrayList<Module>();

		if (MemberCache.accessPermission(PermissionKey.realPopulationManagement)) {
			Module realPopulation = new Module("实有人口", PopulationListActivity.class);
			realPopulation.setName("实有人口");
			modules.add(realPopulation);
		}

		if (MemberCache.accessPermission(PermissionKey.specialPopulationManagement)) {
			Module specialPopulation = new Module("特殊人群", PopulationListActivity.class);
			specialPopulation.setName("特殊人群");
			modules.add(specialPopulation);
		}

		if (MemberCache.accessPermission(PermissionKey.newidleYouthManagement)) {
			Module idleYouth = new Module("重点青少年", PopulationListActivity.class);
			idleYouth.setName("重点青少年");
			modules.add(idleYouth);
		}

		if (!PublishArea.isTargetArea(PublishArea.SiChuan)) {
			Module provinceVisit = new Module("重点上访人员", PopulationListActivity.class);
			provinceVisit.setName("重点上访人员");
			modules.add(provinceVisit);
		}
		return modules;
	}

	@Override
	public boolean isPopulation() {
		return true;
	}

}
