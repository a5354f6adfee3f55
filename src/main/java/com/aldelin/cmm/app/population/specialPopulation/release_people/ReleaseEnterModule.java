/*
 * Registers the released-person category as an information module that opens ReleasePeopleEdit. It
 * reports PopulationModuleType.ReleasePeople along with its own module key and service record tag
 * key.
 */
package com.aldelin.cmm.app.population.specialPopulation.release_people;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;

public class ReleaseEnterModule extends InformationTypeModule {

    public ReleaseEnterModule(Context context) {
        super(context);
        // The title is replaced only when the build targets the SiChuan publish area. Otherwise
        // the name set by the base constructor stays.
        if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
            setModuleNameRes(R.string.information_module_positive_title_sc);
        }
        setTargetClass(ReleasePeopleEdit.class);
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.ReleasePeople;
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_positive_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_positive_key_sr;
    }

    @Override
    public Integer getDetailActionRes() {
        // This returns -1 rather than a resource id, as getDeleteRes does.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }
}
