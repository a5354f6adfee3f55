/*
 * Pairs the Intent to launch with the caller's code, which is reported back in the Result.
 */
package com.aldelin.appcloud.h5container.sdk.rxresult;

import android.content.Intent;

public class Request {
	public Intent intent;
	public int code;

	public Request(Intent intent, int code) {
		this.intent = intent;
		this.code = code;
	}
}
