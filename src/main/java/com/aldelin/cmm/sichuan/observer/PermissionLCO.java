/*
 * Initialises the permission keys once when the application lifecycle starts; stopping does
 * nothing, and the observer identifies itself as "permission".
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;

import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.router.lifecycle.AppLCObserver;

public class PermissionLCO extends AppLCObserver {
    private static final String Tag = "permission";

    @Override
    public void onCreate(Application application) {
        PermissionKey.initPermissionKey();
    }

    @Override
    public String getTag() {
        return Tag;
    }

    @Override
    public void onStop() {

    }
}
