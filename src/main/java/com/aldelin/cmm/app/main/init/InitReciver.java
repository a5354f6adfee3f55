/*
 * Reacts to one custom broadcast action and, by its integer INIT_TYPE extra, runs the app's
 * sign-in startup, the logout teardown or an update check; any other type is ignored. Login signs
 * in, dispatches the login, starts the GPS service, brings up IM at most once and schedules a
 * repeating online report on a Handler. Logout clears the cache and the stored user, tells the IM
 * module to exit, destroys the local IM instance, logs out of push, stops GPS and cancels the
 * online loop. The IM flag, the IM object, the handler and the online handle are instance fields,
 * so a start and a stop only pair up when both broadcasts reach the same receiver instance.
 */
package com.aldelin.cmm.app.main.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.AppUpgradeManager;
import com.aldelin.cmm.app.main.enter.api.ZZHandle;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.lib.framework.devices.gps.GPSService;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.pat.common.FrameworkAppContext;

public class InitReciver extends BroadcastReceiver {
    /**
     * Guards openIm and closeIm, so IM is created at most once and destroyed only after it was
     * created.
     */
    private boolean isInitImpptp = false;
    //im
    private ImpptpApplication impptpApplication;

    //在线服务
    private ZZHandle zzHandle;
    /**
     * Set only by openOnline; null before the first login on this instance and after a logout.
     */
    private Handler handler;


    @Override
    public void onReceive(Context context, Intent intent) {
        if ("NEW_SYSTEM_INIT_RECIVER".equals(intent.getAction())) {
            // The default of 0 means a broadcast without the extra is handled as a login.
            int type = intent.getIntExtra("INIT_TYPE", 0);

            // Both the login and logout branches clear XCache before doing anything else; only the
            // logout also drops the signed-in user that XCache falls back to.
            if (type == 0) {
                //登录
                XCache.getIt().clear();
                new NewLoginApiHandle().sign();
                new ZZHandle().loginDispatch(null);
                startService(context, GPSService.class);
                openIm(context);
                openOnline();
            } else if (type == 1) {
                //退出登录
                XCache.getIt().clear();
                // commit() writes synchronously, so the stored user is gone before the IM and push
                // teardown below runs.
                context.getSharedPreferences("ACCESS", Context.MODE_PRIVATE).edit().remove("user_info").commit();
                // The exit broadcast reaches the IM module first; closeIm then destroys this
                // receiver's own instance, if it created one.
                outImpptp(context);
                closeIm(context);
                MsgPushManager.getInstance().logout();
                stopService(context, GPSService.class);
                // Removing the callbacks ends the 60-second loop, and nulling the field lets the
                // next openOnline start a fresh Handler.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    handler = null;
                }
            } else if (type == 2) {
                checkUpdate();
            }
        }
    }

    /**
     * 开启服务
     */
    protected void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    /**
     * 关闭服务
     */
    protected void stopService(Context context, Class<?> cls) {
        context.stopService(new Intent(context, cls));
    }

    /**
     * 检查更新
     */
    protected void checkUpdate() {
        try {
            // The area code is set before the check so the request carries the user's department;
            // it is an empty string when there is no user.
            AppUpgradeConfig.getInstance().setAreaCode(getAreaCode());
            AppUpgradeManager.getInstance(FrameworkAppContext.getContext()).checkForUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the department number of the cached user's organization, or "" when the cache is
     * empty, the organization is null or the number is null.
     */
    private String getAreaCode() {
        return XCache.getIt().isNotEmpty() && XCache.getIt().getUser()
                .getOrganization() != null && XCache.getIt().getUser().getOrganization()
                .getDepartmentNo() != null ? XCache.getIt().getUser().getOrganization()
                .getDepartmentNo() : "";
    }


    private void openIm(Context context) {
        if (isInitImpptp)
            return;
        // A failed permission check does not set the flag, so a later login broadcast tries again.
        if (!LocalPermissionHelper.canIm())
            return;
        LogUtil.getInstance().e("ImpptpApplication SSSSSS");
        impptpApplication = new ImpptpApplication();
        impptpApplication.onCreate(context);
        isInitImpptp = true;
    }

    private void closeIm(Context context) {
        if (!isInitImpptp) {
            return;
        }
        if (impptpApplication != null)
            impptpApplication.onDestroy(context);
        isInitImpptp = false;
    }

    private void outImpptp(Context context) {
        Intent exitintent = new Intent("com.aldelin.cmm.app.pptp.action");
        exitintent.putExtra("exitIMPPTP", true);
        context.sendBroadcast(exitintent);
    }

    private void openOnline() {
        if (!LocalPermissionHelper.onlyOnlineService()) {
            return;
        }
        // Cancels a run left over from an earlier login so that two report loops never run side by
        // side; the first report comes 10 s later.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        handler.postDelayed(runnable, 10 * 1000);
    }

    /**
     * Reports online, then reposts itself every 60 s; once the cache has no user or the user has
     * no organization it does not repost, which ends the loop. The ZZHandle is created lazily and
     * then reused.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization() != null) {
                if (zzHandle == null)
                    zzHandle = new ZZHandle();
                zzHandle.online();
                handler.postDelayed(runnable, 1000 * 60);
            }
        }
    };
}
