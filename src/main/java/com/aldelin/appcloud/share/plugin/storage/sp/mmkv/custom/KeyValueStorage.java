/*
 * Wraps one MMKV instance per file name and keeps these wrappers in a static map, so every caller
 * asking for the same name gets the same object. Plain and ashmem-backed storage share that map,
 * so whichever kind is created first for a name is returned by later calls to either factory, and
 * the mode, size and key passed later have no effect. Put methods write straight to MMKV and
 * return this for chaining; typed getters return the supplied default when the key is absent.
 */
package com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KeyValueStorage {

    /**
     * Keyed by file name alone, not by mode or storage kind.
     */
    private static volatile ConcurrentHashMap<String, KeyValueStorage> storageMap = new ConcurrentHashMap<>();

    private MMKV mmkv;

    private KeyValueStorage() {

    }

    private KeyValueStorage(String fileName, boolean isMultiProcess) {
        // The boolean picks MMKV's multi-process mode, which lets several processes open the same
        // file; otherwise single-process mode is used.
        mmkv = MMKV.mmkvWithID(fileName, isMultiProcess ? MMKV.MULTI_PROCESS_MODE : MMKV.SINGLE_PROCESS_MODE);
    }


    private KeyValueStorage(Context context, String fileName, int size, boolean isMultiProcess, String key) {
        // Opens an ashmem region of size bytes, and key is passed to MMKV as the region's crypt
        // key.
        mmkv = MMKV.mmkvWithAshmemID(context, fileName, size, isMultiProcess ? MMKV.MULTI_PROCESS_MODE : MMKV.SINGLE_PROCESS_MODE, key);
    }

    public static KeyValueStorage getStorage(String file, boolean isMultiProcess) {
        if (storageMap == null) storageMap = new ConcurrentHashMap<>();
        // Example: getStorage("a", true) followed by getStorage("a", false) both return the
        // multi-process wrapper built by the first call.
        if (!storageMap.containsKey(file)) storageMap.put(file, new KeyValueStorage(file, isMultiProcess));
        return storageMap.get(file);
    }

    public static KeyValueStorage getStorageWithAshmem(Context context, String file, int size, boolean isMultiProcess, String key) {
        if (storageMap == null) storageMap = new ConcurrentHashMap<>();
        if (!storageMap.containsKey(file)) storageMap.put(file, new KeyValueStorage(context, file, size, isMultiProcess, key));
        return storageMap.get(file);
    }

    public KeyValueStorage putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putInt(String key, int value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putLong(String key, long value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putFloat(String key, float value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putDouble(String key, double value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putString(String key, String value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putStringSet(String key, Set<String> value) {
        mmkv.encode(key, value);
        return this;
    }

    public KeyValueStorage putBytes(String key, byte[] value) {
        mmkv.encode(key, value);
        return this;
    }

    /**
     * Boxes MMKV's primitive result, so the value is never null.
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return mmkv.decodeStringSet(key, defaultValue);
    }

    /**
     * Unlike the other getters, this one takes no default value.
     */
    public byte[] getByets(String key) {
        return mmkv.decodeBytes(key);
    }

    /**
     * Always throws, so callers list the entries with allKeys and read each one through the getter
     * for the type it was stored as.
     */
    @Deprecated
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException("use allKeys() instead, getAll() not implement because type-erasure inside this Class");
    }

    /**
     * Empties this file only; the wrapper stays cached and can still be used.
     */
    public void clearAll() {
        mmkv.clearAll();
    }

    public String[] allKeys() {
        return mmkv.allKeys();
    }

    /**
     * Same effect as clearAll, but returns this for chaining.
     */
    public KeyValueStorage clear() {
        mmkv.clearAll();
        return this;
    }

    public void removeValueForKey(String key) {
        mmkv.removeValueForKey(key);
    }
}
