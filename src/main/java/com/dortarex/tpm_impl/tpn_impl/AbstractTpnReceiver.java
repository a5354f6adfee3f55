/*
 * Receives broadcasts from TpnClientService and hands push notices to a subclass. The intent
 * action must equal the package-scoped string from getBroadAction. The "action" extra then picks
 * one of two cases: a message count is passed to handleMsg, and a status text is only logged.
 */
package com.dortarex.tpm_impl.tpn_impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.veltanix.tpn.utils.CommonUtils;

public abstract class AbstractTpnReceiver extends BroadcastReceiver {
    private static final String TAG = CommonUtils.formatTag(AbstractTpnReceiver.class.getSimpleName());
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(!TpnClientService.getBroadAction(context).equals(action)){
            return;
        }
        String type = intent.getStringExtra("action");
        if(type.equals("hasMsg")){
            // A missing count extra defaults to -1. Only counts above zero reach handleMsg, so 0
            // and -1 are dropped.
            int count = intent.getIntExtra("count",-1);
            if(count > 0){
                Log.d(TAG,"收到tpn推送");
                handleMsg(context , count);
            }
        }else if(type.equals("statue")){
            String msg = intent.getStringExtra("msg");
            Log.d(TAG,msg);
        }
    }

    /**
     * 处理推送
     * @param context
     * @param msgCount 消息数量
     */
    public abstract void handleMsg(Context context,int msgCount);
}
