/*
 * Registers the unit list as an activity module with the unit name, the important-place icon and
 * UnitListActivity as its target.
 */
package com.aldelin.cmm.app.unitplace.unit;

import android.content.Context;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.member.component.ActivityModule;

public class UnitModule extends ActivityModule {
	public UnitModule(Context context) {
		super(context);
		setModuleNameRes(R.string.place_unit);
		setModuleImgRes(R.drawable.module_important_place);
		setTargetClass(UnitListActivity.class);
	}
}
