/*
 * Receives a service config fetch's parsed JSON array or its error.
 */
package com.aldelin.appcloud.update.sdk.service.config;

import org.json.JSONArray;

public interface ServiceConfigCallback {
	  void  onSucess(JSONArray ja);
	  void onError(Throwable e);
}
