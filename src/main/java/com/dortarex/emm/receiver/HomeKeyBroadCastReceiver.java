package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortarex.emm.tools.AppControlUtils;

/** Told the package a blocked app belongs to: stops that app while the password screen is up. */
public class HomeKeyBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getStringExtra("PackageName");
        if (pkg != null && !pkg.equals(context.getPackageName())) {
            AppControlUtils.stopApplication(context, pkg);
        }
    }
}
