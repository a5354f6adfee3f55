/*
 * An update strategy whose lookup does nothing, so getVersionUpdate only stores the callback.
 */
package com.aldelin.cmm.app.main.mine.versionupdate;

public class AreaOrgUpdate extends UpdateType {

	@Override
	public void doGetVersionUpdate() {
	}

}
