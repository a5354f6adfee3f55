/*
 * Listens for broadcasts and, when the action matches MVP_COMMON_RECEIVER_ACTION and the function
 * extra equals 4, refetches the user's GIS 2D layer list through a new CommonInteractor.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.interactor.CommonInteractor;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

/**
 * 电子围栏
 */
public class CommonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.getInstance().e("登录综治：电子围栏" + intent.getAction());
        if (Constants.MVP_COMMON_RECEIVER_ACTION.equals(intent.getAction())) {

            // A missing extra reads as 0, so only intents that set it to 4 trigger the fetch.
            int function = intent.getIntExtra(Constants.MVP_COMMON_RECEIVER_FUNCTION, 0);
            if (function == 4) {
                common();
            }
        }
    }

    private void common() {
        LogUtil.getInstance().e("登录综治：电子围栏");
        new CommonInteractor(1).requestGis2DLayersByUserId();
    }
}
