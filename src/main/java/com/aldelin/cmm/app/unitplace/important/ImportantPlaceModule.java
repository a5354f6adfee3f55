/*
 * Registers the important-places entry as a framework activity module, with its name string, its
 * icon and ImportantUnitPlaceListActivity as the screen it opens.
 */
package com.aldelin.cmm.app.unitplace.important;

import android.content.Context;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.member.component.ActivityModule;

public class ImportantPlaceModule extends ActivityModule {

	public ImportantPlaceModule(Context context) {
		super(context);
		setModuleNameRes(R.string.place_important);
		setModuleImgRes(R.drawable.module_important_place);
        setTargetClass(ImportantUnitPlaceListActivity.class);
	}

}
