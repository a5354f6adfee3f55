/*
 * Callback that passes an integer step update to UI code.
 */
package com.aldelin.appcloud.track.model;

public interface OnStepListener {
	//接口，用来更新步数
	public void onUpdateUi(int message);
}
