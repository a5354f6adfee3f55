/*
 * Callback interface with one method that takes an InputItem subtype T.
 */
package com.aldelin.lib.viewcontrol.intecface;

import com.aldelin.lib.viewcontrol.model.InputItem;

public interface IRefreshViewListener<T extends InputItem> {
	void onRefreshView(T inputItem);
}
