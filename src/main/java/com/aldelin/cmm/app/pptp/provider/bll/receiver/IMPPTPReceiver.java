/*
 * Handles the module's control broadcast by reading boolean extras in priority order. initIMPPTP
 * only logs, and onlyOnline suppresses everything else. Otherwise exitIMPPTP tears the application
 * down through ImpptpApplication.onDestroy, and failing that clearImpptpDB wipes the session
 * table.
 */
package com.aldelin.cmm.app.pptp.provider.bll.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

public class IMPPTPReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constant.IMPPTPRECEIVER_ACTION.equals(intent.getAction())) {
            if (intent.getBooleanExtra("initIMPPTP", false)) {
                LogUtil.getInstance().e("登录结果： start");
            } else if (!intent.getBooleanExtra("onlyOnline", false)) {
                if (intent.getBooleanExtra("exitIMPPTP", false)) {
                    ImpptpApplication.getInstance().onDestroy(context);
                } else if (intent.getBooleanExtra("clearImpptpDB", false)) {
                    LogUtil.getInstance().e("IMPPTPReceiver clear DB");
                    ImSessionDaoImpl.getInstance().clearTableData();
                }
            }
        }
    }
}
