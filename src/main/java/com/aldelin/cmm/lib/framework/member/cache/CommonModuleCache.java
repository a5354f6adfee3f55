/*
 * Lazily creates one process-wide holder for the private SharedPreferences file
 * "common_module_sp", opened through the application context from FrameworkAppContext, and hands
 * that object out through getSp.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.pat.common.FrameworkAppContext;

public class CommonModuleCache {

    private SharedPreferences sp;

    private static volatile CommonModuleCache instance;

    public CommonModuleCache() {
        this.sp = FrameworkAppContext.getContext().getSharedPreferences("common_module_sp", Context.MODE_PRIVATE);
    }

    /**
     * The volatile field and the second null check inside the lock keep two racing threads from
     * each building an instance.
     */
    public static CommonModuleCache getInstance() {
        if (instance == null) {
            synchronized (CommonModuleCache.class) {
                if (instance == null) {
                    instance = new CommonModuleCache();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getSp() {
        return sp;
    }
}
