/*
 * Wraps one Gson instance and makes converters that read a response stream into a given Type with
 * that Gson's adapter. newInstance() uses a default Gson, and passing null to newInstance throws
 * NullPointerException.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class GsonUtil {
	private final Gson gson;
	
	public static GsonUtil newInstance() {
		return newInstance(new Gson());
	}
	
	public Gson getGson() {
		return gson;
	}
	
	public static GsonUtil newInstance(Gson gson) {
		if (gson == null) {
			throw new NullPointerException("gson == null");
    	}
		return new GsonUtil(gson);
	}
	
	private GsonUtil(Gson gson) {
		this.gson = gson;
	}
	
	/**
	 * Looks up the adapter for the type on each call and returns a fresh InputStreamConverter
	 * bound to this Gson.
	 */
	public IConverter<URLConnectionInfo, ?> getConverter(Type type){
		TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
		return new InputStreamConverter(gson, adapter);
	}

}
