/*
 * Registers the teenager population module with the member framework. The constructor sets its
 * title resource and TeenagerPeopleEdit as the screen to open. The overrides supply the module and
 * service-record key resources and the PopulationModuleType.Teenager tag. The detail-action and
 * delete getters return -1 in place of a resource id.
 */
package com.aldelin.cmm.app.population.importTeenager;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class TeenagerEnterModule extends InformationTypeModule {

    public TeenagerEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_idleyouth_title);
        setTargetClass(TeenagerPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_idleyouth_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_idleyouth_key_sr;
    }

    @Override
    public Object getModuleType() {
        return PopulationModuleType.Teenager;
    }

    @Override
    public Integer getDetailActionRes() {
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }
}
