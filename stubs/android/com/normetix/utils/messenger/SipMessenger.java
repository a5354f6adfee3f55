/*
 * Stand-in for com.normetix.utils.messenger.SipMessenger of the vendor SIP/PoC SDK (not served by
 * any registry). Carries Bundles between the app and the SIP service by channel name
 * ("MSG_TO_SIPSERVICE" to the service, "MSG_SIP_TO_UI" back), delivering each on the main thread.
 * The service is the in-process SipService stand-in.
 */
package com.normetix.utils.messenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.normetix.service.SipService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SipMessenger {

    private static final Map<String, MessageCallback> CHANNELS = new ConcurrentHashMap<>();

    public static void subscribe(String channel, MessageCallback callback) {
        CHANNELS.put(channel, callback);
    }

    public static void unsubscribe(String channel) {
        CHANNELS.remove(channel);
    }

    /** Delivers the bundle to the channel's subscriber on the main thread; dropped when none. */
    public static void post(String channel, Bundle bundle) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MessageCallback callback = CHANNELS.get(channel);
            if (callback != null) {
                callback.onMsgCallBack(bundle);
            }
        });
    }

    /** Binds the SIP service: from now on it takes the commands posted to MSG_TO_SIPSERVICE. */
    public static void bind(Context context) {
        SipService.bind(context.getApplicationContext());
    }

    /** Starts the SIP stack; it answers with key 0 (ready to log in) on MSG_SIP_TO_UI. */
    public static void initSip(Context context) {
        SipService.bind(context.getApplicationContext());
        SipService.pjService.init();
    }

    /** Signs out of SIP and stops listening for calls. */
    public static void releaseSip(Context context) {
        if (SipService.pjService != null) {
            SipService.pjService.release();
        }
    }
}
