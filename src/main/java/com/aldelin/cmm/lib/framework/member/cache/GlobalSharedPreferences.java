/*
 * Keeps a single holder for the private SharedPreferences file "tq_global_sp", opened from the
 * application context supplied by FrameworkAppContext, and exposes it through getSp.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.pat.common.FrameworkAppContext;

public class GlobalSharedPreferences {

    private SharedPreferences sp;

    private static volatile GlobalSharedPreferences instance;

    public GlobalSharedPreferences() {
        this.sp = FrameworkAppContext.getContext().getSharedPreferences("tq_global_sp", Context.MODE_PRIVATE);
    }

    public static GlobalSharedPreferences getInstance() {
        if (instance == null) {
            synchronized (GlobalSharedPreferences.class) {
                instance = new GlobalSharedPreferences();
            }
        }
        return instance;
    }

    public SharedPreferences getSp() {
        return sp;
    }
}
