/*
 * Registers the overseas-personnel entry module: it sets its title and target screen,
 * OverseasEdit, and supplies the resource keys the framework looks up. It has no detail action and
 * no delete resource.
 */
package com.aldelin.cmm.app.population.realPopulation.overseas;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.pat.common.FrameworkAppContext;

public class OverseasEnterModule extends InformationTypeModule {

	public OverseasEnterModule(Context context) {
		super(context);

		setModuleNameRes(R.string.information_module_oversea_title);
		setTargetClass(OverseasEdit.class);
	}

	@Override
	public Integer getModuleKeyRes() {
		return R.string.information_module_oversea_key_module;
	}

	@Override
	public Integer getSerciceRecordTagKeyRes() {
		return R.string.information_module_oversea_key_sr;
	}

	@Override
	public Integer getDetailActionRes() {
		// -1 means no detail action resource; getDeleteRes likewise returns null.
		return -1;
	}

	@Override
	public PopulationModuleType getModuleType() {
		return PopulationModuleType.Overseas;
	}

	/**
	 * Static, so the module key can be read through the app context without creating a module.
	 */
	public static String getModuleTypeKey() {
		return FrameworkAppContext.getContext().getResources()
						.getString(R.string.information_module_oversea_key_module);
	}

	@Override
	public Integer getDeleteRes() {
		return null;
	}
}
