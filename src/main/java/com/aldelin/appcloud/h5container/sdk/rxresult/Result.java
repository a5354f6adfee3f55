package com.aldelin.appcloud.h5container.sdk.rxresult;

import android.app.Activity;
import android.content.Intent;

/**
 * An activity result, with the code of the request that asked for it.
 */
public class Result {
	public Intent data;
	public int requestCode;
	public int resultCode;

	public Result(Intent data, int requestCode, int resultCode) {
		this.data = data;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}

	public boolean isOK() {
		return resultCode == Activity.RESULT_OK;
	}
}
