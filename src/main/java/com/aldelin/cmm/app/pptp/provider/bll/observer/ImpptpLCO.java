/*
 * Ties the IM module to the app lifecycle. On create it binds SipMessenger to the application and
 * registers an IMPPTPReceiver for the module's broadcast action, and on stop it unregisters that
 * receiver.
 */
package com.aldelin.cmm.app.pptp.provider.bll.observer;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.normetix.utils.messenger.SipMessenger;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.receiver.IMPPTPReceiver;
import com.aldelin.lib.router.lifecycle.AppLCObserver;
import com.aldelin.pat.common.FrameworkAppContext;

public class ImpptpLCO extends AppLCObserver {

    public static final String TAG = "newImpptp";

    private IMPPTPReceiver impptpReceiver;

    @Override
    public void onCreate(Application application) {
        // Failures in binding or registering are caught and ignored, so startup goes on; if one
        // happens before the receiver is created, impptpReceiver stays null and onStop skips
        // unregistering.
        try {

            SipMessenger.bind(application);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constant.IMPPTPRECEIVER_ACTION);
            impptpReceiver = new IMPPTPReceiver();
            // From Android 13 an export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery
            // to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                application.registerReceiver(impptpReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(impptpReceiver, intentFilter);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        if (impptpReceiver != null) {
            FrameworkAppContext.getContext().unregisterReceiver(impptpReceiver);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
