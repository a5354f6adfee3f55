package com.aldelin.cmm.lib.framework.devices.gps;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.pat.common.preference.BaseSharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GPSPreferences extends BaseSharedPreferences {

    private static final String KEY_LOCATION_CACHE = "Key_location_cache";

    public GPSPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "LOCATION_SHARED";
    }

    public void addLocationCache(List<LocationCache> cacheList) {
        if (cacheList == null || cacheList.size() == 0) {
            return;
        }
        List<LocationCache> myPreferencesCacheList = getLocationCache();
        if (myPreferencesCacheList != null) {
            myPreferencesCacheList.addAll(cacheList);
            cacheList = myPreferencesCacheList;
        }
        Gson gson = new GsonBuilder().create();
        String s = gson.toJson(cacheList);
        writePreferences(KEY_LOCATION_CACHE, s);
    }

    public List<LocationCache> getLocationCache() {
        String s = readString(KEY_LOCATION_CACHE, null);
        if (TextUtils.isEmpty(s)) {
            List<LocationCache> cacheList = new ArrayList<>();
            return cacheList;
        }
        try {
            Type t = new TypeToken<List<LocationCache>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            List<LocationCache> cacheList = gson.fromJson(s, t);
            return cacheList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLocationCache(List<LocationCache> cacheList) {
        if (cacheList == null || cacheList.size() == 0) {
            writePreferences(KEY_LOCATION_CACHE, "");
            return;
        }
        Gson gson = new GsonBuilder().create();
        String s = gson.toJson(cacheList);
        writePreferences(KEY_LOCATION_CACHE, s);
    }
}
