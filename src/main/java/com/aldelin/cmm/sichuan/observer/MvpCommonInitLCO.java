/*
 * Registers CommonReceiver and InitReciver on the application at lifecycle creation and
 * unregisters both on stop. Each receiver gets its own one-action IntentFilter and goes through
 * registerLocalReceiver, which picks the registerReceiver overload for the running API level. Both
 * are appended to receivers only after both registrations, and onStop unregisters whatever that
 * list holds.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.aldelin.cmm.app.main.init.InitReciver;
import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.receiver.CommonReceiver;
import com.aldelin.lib.router.lifecycle.AppLCObserver;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

public class MvpCommonInitLCO extends AppLCObserver {

    /**
     * Null until onCreate, then holds CommonReceiver followed by InitReciver.
     */
    private List<BroadcastReceiver> receivers;
    public static final String TAG = "mvp_common_registerReceiver";

    @Override
    public void onCreate(Application application) {
        //初始化广播
        receivers = new ArrayList<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.MVP_COMMON_RECEIVER_ACTION);
        CommonReceiver receiver = new CommonReceiver();
        registerLocalReceiver(application, receiver, filter);

        //监听初始化
        IntentFilter intentFilter = new IntentFilter();
        // This literal must match the action senders use; InitReciver receives nothing else.
        intentFilter.addAction("NEW_SYSTEM_INIT_RECIVER");
        InitReciver initReciver = new InitReciver();
        registerLocalReceiver(application, initReciver, intentFilter);

        // Added only after both registrations, so if the second one throws, neither receiver is
        // tracked for onStop.
        receivers.add(receiver);
        receivers.add(initReciver);
    }

    private static void registerLocalReceiver(Application application, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // arrive; below that the two-argument form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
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
