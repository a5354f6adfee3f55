/*
 * Subclasses of FunctionModule that answer a grid-item click by showing a dialog built in
 * showModuleDialog.
 */
package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public abstract class DialogModule extends FunctionModule {

	protected DialogModule(Context context) {
		super(context);
	}

	@Override
	public void onClick(AdapterView<?> parent, View view, int position, long id) {
		// A click within 1000 ms of the last accepted click is ignored, so a double tap opens one
		// dialog.
		if (System.currentTimeMillis() - lastClick <= 1000)
			return;
		lastClick = System.currentTimeMillis();
		showModuleDialog(mContext);
	}

	protected abstract void showModuleDialog(Context context);

}
