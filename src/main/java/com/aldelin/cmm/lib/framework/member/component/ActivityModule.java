package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A grid cell that opens one activity, its target class, when tapped.
 */
public abstract class ActivityModule extends FunctionModule {
	private Class<?> targetClass;

	public ActivityModule(Context context) {
		super(context);
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	@Override
	public void onClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps within a second of the last accepted one are ignored, as in DialogModule.
		if (targetClass == null || System.currentTimeMillis() - lastClick <= 1000)
			return;
		lastClick = System.currentTimeMillis();
		Intent intent = new Intent(mContext, targetClass);
		if (getModuleNameRes() != null) {
			intent.putExtra("moduleName", mContext.getString(getModuleNameRes()));
		}
		if (!(mContext instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
