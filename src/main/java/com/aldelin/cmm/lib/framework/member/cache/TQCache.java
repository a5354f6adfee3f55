package com.aldelin.cmm.lib.framework.member.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.pat.common.FrameworkAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A named, persistent text cache (one private preferences file per name) for the app's cached
 * members, users and dictionaries.
 */
public class TQCache {
    private static final Map<String, TQCache> CACHES = new HashMap<>();
    private final SharedPreferences store;

    private TQCache(Context context, String name) {
        store = context.getSharedPreferences("TQCache_" + name, Context.MODE_PRIVATE);
    }

    /** The cache of that name. */
    public static synchronized TQCache get(String name) {
        TQCache cache = CACHES.get(name);
        if (cache == null) {
            cache = new TQCache(FrameworkAppContext.getContext(), name);
            CACHES.put(name, cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        store.edit().putString(key, value).commit();
    }

    /** The text stored under key, or null. */
    public String getAsString(String key) {
        return store.getString(key, null);
    }

    public boolean remove(String key) {
        return store.edit().remove(key).commit();
    }

    public void clear() {
        store.edit().clear().commit();
    }
}
