/*
 * Assigns twelve views in KeyAreaReturnHomeFragment's layout from a given source view, two
 * TextViews and ten DataEnterView inputs, and clears them all in unbind. No click handling is
 * wired here, so unbind only nulls the fields.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.R;

public class KeyAreaReturnHomeFragment_ViewBinding implements Unbinder {
    private KeyAreaReturnHomeFragment target;

    /**
     * There is no single-argument form, so the caller must pass the fragment's inflated root as
     * source; a missing id fails at the lookup that names the field.
     */
    public KeyAreaReturnHomeFragment_ViewBinding(KeyAreaReturnHomeFragment target, View source) {
        this.target = target;

        target.tvBaseBtx = Utils.findRequiredViewAsType(source, R.id.tv_base_btx, "field 'tvBaseBtx'", TextView.class);
        target.tvBaseXtx = Utils.findRequiredViewAsType(source, R.id.tv_base_xtx, "field 'tvBaseXtx'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", DataEnterView.class);
        target.mImportPop = Utils.findRequiredViewAsType(source, R.id.de_import_pop, "field 'mImportPop'", DataEnterView.class);
        target.mControlPopName = Utils.findRequiredViewAsType(source, R.id.de_control_people_name, "field 'mControlPopName'", DataEnterView.class);
        target.mResidenceRegions = Utils.findRequiredViewAsType(source, R.id.de_residence, "field 'mResidenceRegions'", DataEnterView.class);
        target.mWhereAreYouViewRegions = Utils.findRequiredViewAsType(source, R.id.de_where_are_you, "field 'mWhereAreYouViewRegions'", DataEnterView.class);
        target.mHomeAddressRegions = Utils.findRequiredViewAsType(source, R.id.de_home_address, "field 'mHomeAddressRegions'", DataEnterView.class);
        target.mNucleicCheckDate = Utils.findRequiredViewAsType(source, R.id.dv_nuci_check_date, "field 'mNucleicCheckDate'", DataEnterView.class);
        target.mNucleicCheckResult = Utils.findRequiredViewAsType(source, R.id.source_nuci_check_result, "field 'mNucleicCheckResult'", DataEnterView.class);
        target.mCheckBodyTemperatureDate = Utils.findRequiredViewAsType(source, R.id.dv_check_body_temperature_date, "field 'mCheckBodyTemperatureDate'", DataEnterView.class);
        target.mCheckBodyTemperatureResult = Utils.findRequiredViewAsType(source, R.id.source_check_body_temperature_result, "field 'mCheckBodyTemperatureResult'", DataEnterView.class);
    }

    @Override
    public void unbind() {
        KeyAreaReturnHomeFragment target = this.target;
        // Throws on a second call, because this.target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBaseBtx = null;
        target.tvBaseXtx = null;
        target.name = null;
        target.mImportPop = null;
        target.mControlPopName = null;
        target.mResidenceRegions = null;
        target.mWhereAreYouViewRegions = null;
        target.mHomeAddressRegions = null;
        target.mNucleicCheckDate = null;
        target.mNucleicCheckResult = null;
        target.mCheckBodyTemperatureDate = null;
        target.mCheckBodyTemperatureResult = null;
    }
}
