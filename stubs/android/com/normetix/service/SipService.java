/*
 * Stand-in for com.normetix.service.SipService of the vendor SIP/PoC SDK (not served by any
 * registry; the SDK's SIP stack is native pjsip). It holds the in-process SIP stack stand-in
 * (pjService) and hands it the commands that the app posts on the MSG_TO_SIPSERVICE channel.
 */
package com.normetix.service;

import android.content.Context;

import com.normetix.utils.messenger.SipMessenger;

public class SipService {

    public static PjSipService pjService;

    public static synchronized void bind(Context context) {
        if (pjService == null || pjService.context != context) {
            if (pjService != null) {
                pjService.release();
            }
            pjService = new PjSipService(context);
        }
        SipMessenger.subscribe("MSG_TO_SIPSERVICE", pjService::onCommand);
    }
}
