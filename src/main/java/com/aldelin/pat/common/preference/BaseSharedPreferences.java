/*
 * Gives subclasses typed read and write helpers over one SharedPreferences file chosen by
 * getPreferencesName, or the app's default preferences when that returns null. Every write opens
 * its own editor and commits it synchronously, so consecutive writes are never batched.
 */
package com.aldelin.pat.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public abstract class BaseSharedPreferences {
	protected Context mContext;

	public BaseSharedPreferences(Context context) {
		super();
		mContext = context;
	}

	protected abstract String getPreferencesName();

	/**
	 * Re-resolves the preferences on every call and may call getPreferencesName twice, so that
	 * method should return the same value each time.
	 */
	protected SharedPreferences getPreferences() {
		return getPreferencesName() == null ? PreferenceManager.getDefaultSharedPreferences(mContext) : mContext
				.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}

	protected Editor getPreferencesEdit() {

		return getPreferences().edit();
	}

	protected Context getContext() {
		return mContext;
	}

	protected void writePreferences(String key, String value) {
		Editor editor = getPreferencesEdit();
		editor.putString(key, value);
		editor.commit();
	}

	protected void writePreferences(String key, int value) {
		Editor editor = getPreferencesEdit();
		editor.putInt(key, value);
		editor.commit();
	}

	protected void writePreferences(String key, long value) {
		Editor editor = getPreferencesEdit();
		editor.putLong(key, value);
		editor.commit();
	}

	protected void writePreferences(String key, boolean value) {
		Editor editor = getPreferencesEdit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The boxed default is unboxed for the platform call, so a null defaultValue throws a
	 * NullPointerException; readBoolean behaves the same way.
	 */
	protected Integer readInt(String key, Integer defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	protected Boolean readBoolean(String key, Boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	protected String readString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	protected Long readLong(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}
}
