/*
 * Registers two broadcast receivers on the application when the app lifecycle observer is created,
 * and unregisters them when it stops. onCreate builds one single-action IntentFilter per receiver,
 * registers the receiver through registerLocalReceiver, and records it in the receivers list.
 * onStop walks that list to unregister each receiver, so it only has an effect after onCreate has
 * run.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.aldelin.cmm.app.message.provider.bll.receiver.MessagePushReceiver;
import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.module.home.logic.reciver.DataReciver;
import com.aldelin.lib.router.lifecycle.AppLCObserver;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

public class ImpptpInitLCO extends AppLCObserver {


    /**
     * Null until onCreate runs, then holds the registered receivers in registration order for
     * onStop to undo.
     */
    private List<BroadcastReceiver> receivers;
    /**
     * Returned by getTag as this observer's identifier.
     */
    public static final String TAG = "registerReceiver";

    @Override
    public void onCreate(Application application) {
        LogUtil.getInstance().e("xxxxxxxxx 广播注册");
        //初始化广播
        receivers = new ArrayList<>();

        //消息推送广播
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this action reach MessagePushReceiver.
        filter.addAction(Constants.MESSAGE_PUSH_RECEIVER);
        MessagePushReceiver receiver = new MessagePushReceiver();
        registerLocalReceiver(application, receiver, filter);
        // Tracked only after registration returns, so onStop never unregisters a receiver whose
        // registration threw.
        receivers.add(receiver);

        // 地图接收考核、代办数据分享广播
        IntentFilter locationShareFilter = new IntentFilter();
        locationShareFilter.addAction("MODULE_LOCATION_DATA_SHARE");
        DataReciver reciver = new DataReciver();
        registerLocalReceiver(application, reciver, locationShareFilter);
        receivers.add(reciver);

    }

    private static void registerLocalReceiver(Application application, BroadcastReceiver receiver, IntentFilter filter) {
        // The three-argument overload and RECEIVER_NOT_EXPORTED exist from API 33 (TIRAMISU); with
        // them, broadcasts from other apps are not delivered, while older versions use the plain
        // exported form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
        LogUtil.getInstance().e("IMPPTP 销毁了");
        //注销注册的广播
        if (receivers != null && receivers.size() != 0) {
            for (BroadcastReceiver receiver : receivers) {
                FrameworkAppContext.getContext().unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
