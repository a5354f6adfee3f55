/*
 * Sets up the VPN component and switches it to profile 1 when the app is created, and stops its
 * service on stop, both only on API 21 (LOLLIPOP) and above.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;
import android.os.Build;

import com.github.shadowsocks.VpnApp;
import com.aldelin.lib.router.lifecycle.AppLCObserver;

public class VpnLCO extends AppLCObserver {
    private static final String Tag = "vpn";

    @Override
    public void onCreate(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                VpnApp.Companion.setUp(application);
                VpnApp.app.switchProfile(1);
            } catch (Exception ignore) {

            }

        }
    }

    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // There is no try block here, so an exception from stopService propagates to the
            // lifecycle caller.
            VpnApp.app.stopService();
        }

    }

    @Override
    public String getTag() {
        return Tag;
    }
}
