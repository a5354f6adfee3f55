/*
 * Hands out KeyValueStorage handles over MMKV from one lazily created instance and fills in
 * defaults: the no-argument getStorage uses the file name "aldelin" in single-process mode, and
 * the two-argument getAshmemStorage uses a 1 MiB region named "aldelin_ashmem". Each request goes
 * to KeyValueStorage's static cache, so asking twice for one name yields one shared object. Call
 * initialize with a Context before requesting any storage, because MMKV cannot open files until it
 * has been initialized.
 */
package com.aldelin.appcloud.share.plugin.storage.sp.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

public class KeyValueManager {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * object to another thread.
     */
    private static volatile KeyValueManager instance = null;
    private static volatile int ASHMEMMMKV_SIZE = 1024 * 1024;

    public static KeyValueManager getInstance() {
        if (instance == null) {
            synchronized (KeyValueManager.class) {
                if (instance == null) {
                    instance = new KeyValueManager();
                }
            }
        }
        return instance;
    }

    private KeyValueManager() {
    }

    public KeyValueStorage getStorage() {
        return getStorage("aldelin");
    }

    public KeyValueStorage getStorage(String filename) {
        return getStorage(filename, false);
    }

    public KeyValueStorage getStorage(String filename, boolean isMultiProcess) {
        return KeyValueStorage.getStorage(filename, isMultiProcess);
    }

    public KeyValueStorage getAshmemStorage(Context context, String filename, int size, boolean isMultiProcess, String key) {
        return KeyValueStorage.getStorageWithAshmem(context, filename, size, isMultiProcess, key);
    }

    public KeyValueStorage getAshmemStorage(Context context, boolean isMultiProcess) {
        return KeyValueStorage.getStorageWithAshmem(context, "aldelin_ashmem", ASHMEMMMKV_SIZE, isMultiProcess, "ashmem_key");
    }

    public String initialize(Context context) {
        return MMKV.initialize(context);
    }
}
