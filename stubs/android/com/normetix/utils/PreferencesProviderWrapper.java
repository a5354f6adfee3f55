/*
 * Stand-in for com.normetix.utils.PreferencesProviderWrapper of the vendor SIP/PoC SDK (not served
 * by any registry): reads the SDK's preferences (those SipConfigManager keeps).
 */
package com.normetix.utils;

import android.content.Context;

public class PreferencesProviderWrapper {
    private final Context context;

    public PreferencesProviderWrapper(Context context) {
        this.context = context;
    }

    public boolean getPreferenceBooleanValue(String key, boolean defaultValue) {
        return context.getSharedPreferences("sip_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
