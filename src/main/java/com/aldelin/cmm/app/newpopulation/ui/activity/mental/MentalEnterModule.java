/*
 * Registers a menu entry that shows a title string and an add icon and opens
 * MentalPatientActivity.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.mental;

import android.content.Context;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.lib.framework.member.component.ActivityModule;

public class MentalEnterModule extends ActivityModule {

    public MentalEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_mentalpatient_title_new);
        setModuleImgRes(R.drawable.img_add);
        setTargetClass(MentalPatientActivity.class);
    }
}
