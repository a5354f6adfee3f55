/*
 * Carries one refresh flag, false by default, exposed as property refresh.
 */
package com.aldelin.cmm.app.fda.entry;

/**
 * 事件通知
 */
public class IssueEvent {

	private boolean isRefresh;

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}
}
