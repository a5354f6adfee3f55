package com.dortarex.emm_sdk_control.tpn_impl;

import android.content.Context;
import android.content.Intent;

import com.dortarex.tpm_impl.tpn_impl.AbstractTpnReceiver;

/**
 * The EMM's TPN receiver, the component TpnClientService addresses by name: each pushed message
 * asks the push service to sync with the server ("com.push.noti", as HttpManager.getTpnTask does).
 */
public class TpnReceiver extends AbstractTpnReceiver {
    @Override
    public void handleMsg(Context context, int msgCount) {
        for (int i = 0; i < msgCount; i++) {
            context.sendBroadcast(new Intent("com.push.noti"));
        }
    }
}
