/*
 * Registers the unsettled population module with the information-type framework. The constructor
 * sets its title resource and NotSettledEdit as the screen to open. The overrides return the
 * resource ids for the module key, the service-record tag key and the detail action. No delete
 * resource is given. getModuleTypeKey resolves the same key string through the application
 * context, without an instance.
 */
package com.aldelin.cmm.app.population.realPopulation.not_settled;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.pat.common.FrameworkAppContext;

public class UnSettledEnterModule extends InformationTypeModule{

    public UnSettledEnterModule(Context context) {
        super(context);

        setModuleNameRes(R.string.information_module_unsettled_title);
        setTargetClass(NotSettledEdit.class);
    }

    /**
     * Reads the same resource that getModuleKeyRes returns, so both give one key.
     */
    public static String getModuleTypeKey() {
        return FrameworkAppContext.getContext().getResources().
                getString(R.string.information_module_unsettled_key_module);
    }

    @Override public Object getModuleType() {
        return PopulationModuleType.UnSettled;
    }

    @Override public Integer getModuleKeyRes() {
        return R.string.information_module_unsettled_key_module;
    }

    @Override public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_unsettled_key_sr;
    }

    @Override public Integer getDetailActionRes() {
        return R.string.action_usp_detail;
    }

    @Override public Integer getDeleteRes() {
        // Returns null, so no delete action resource is supplied for this module.
        return null;
    }
}
