/*
 * Stand-in for com.normetix.service.receiver.DynamicReceiver4 of the vendor SIP/PoC SDK (not
 * served by any registry): the SIP service's network-change receiver. A change of network signs
 * the stand-in SIP stack in again (key 0 to the app) unless the broadcast is a sticky replay.
 */
package com.normetix.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normetix.service.SipService;

public class DynamicReceiver4 extends BroadcastReceiver {
    private final SipService service;

    public DynamicReceiver4(SipService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!compatIsInitialStickyBroadcast(intent) && SipService.pjService != null) {
            SipService.pjService.init();
        }
    }

    public boolean compatIsInitialStickyBroadcast(Intent intent) {
        return false;
    }
}
