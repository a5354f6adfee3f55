/*
 * Subclass of DynamicReceiver4 whose compatIsInitialStickyBroadcast delegates to the framework
 * check of whether the current intent is a replayed sticky broadcast.
 */
package com.normetix.service.receiver;

import android.content.Intent;

import com.normetix.service.SipService;

public class DynamicReceiver5 extends DynamicReceiver4 {

    public DynamicReceiver5(SipService service) {
        super(service);
    }

    @Override
    public boolean compatIsInitialStickyBroadcast(Intent intent) {
        return isInitialStickyBroadcast();
    }
}
