/*
 * Registers the place list as an activity module with the place-site name, the important-place
 * icon and PlaceListActivity as its target.
 */
package com.aldelin.cmm.app.unitplace.place;

import android.content.Context;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.member.component.ActivityModule;

public class PlaceModule extends ActivityModule {
	public PlaceModule(Context context) {
		super(context);
		setModuleNameRes(R.string.place_site);
		setModuleImgRes(R.drawable.module_important_place);
		setTargetClass(PlaceListActivity.class);
	}
}
