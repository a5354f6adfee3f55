/*
 * Listens for pushed patch-upgrade messages and turns each accepted one into a patch update check.
 * init needs an existing push user name; it stores the context and registers a listener for the
 * "appPatchUpgrade" message type. The listener parses each message into a PatchUpdateRespVo and
 * drops it unless its app version code equals the installed package's versionCode. Accepted
 * messages lead to PatchUpgradeManager.checkForUpdate. In dev mode it runs at once; otherwise it
 * is posted on a main-looper handler after a random delay.
 */
package com.aldelin.appcloud.update.sdk.patch.msgpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;
import com.aldelin.appcloud.update.sdk.msgpush.UpgradeMsgPushUtil;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeConfig;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeManager;
import com.aldelin.appcloud.update.sdk.patch.model.PatchUpdateRespVo;

/**
 * 推送消息升级管理类
 */
public class UpgradePatchMsgPushManager {
    private static final String TAG = "UpgradePatchMsgPushManager";
    private static UpgradePatchMsgPushManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    private String currUserName;

    /**
     * Set by init and read by getApkVersion and the update checks; messages can only arrive after
     * init sets it, since the listener is registered there.
     */
    private Context context;
    /**
     * Guards init so the listener is registered once; later init calls return at once and keep the
     * first context.
     */
    private boolean isInited;

    private UpgradePatchMsgPushManager() {
    }

    public static UpgradePatchMsgPushManager getInstance() {
        if (instance == null) {
            instance = new UpgradePatchMsgPushManager();
        }
        return instance;
    }

    /**
     * 初始化,在登录成功后调用,如果不登录,不需要调用
     */
    public void init(Context context) throws Exception {
        if (isInited) return;

        String username = MsgPushManager.getInstance().getUserName();
        // A missing or empty push user name fails init with an exception and leaves isInited
        // false, so init can be called again later.
        if (username == null || username.length() == 0) throw new Exception("未登录，不能初始化");

        this.context = context;

        MsgPushManager.getInstance().regListener(getMsgType("appPatchUpgrade"), new IMsgListener() {
            @Override
            public void call(Object... objects) {
                String msg = MessageUtil.getMessage(objects);
                // Any parse or version error from this message is logged inside doAppUpgrade and
                // does not reach the push SDK.
                doAppUpgrade(msg);
            }
        });

        isInited = true;
    }

    /**
     * 获取用户名
     */
    public String getCurrUserName() {
        return currUserName;
    }

    public void setCurrUserName(String currUserName) {
        this.currUserName = currUserName;
    }

    /**
     * 获取apk对应的版本号
     *
     * @throws PackageManager.NameNotFoundException
     */
    private int getApkVersion() throws PackageManager.NameNotFoundException {
        int verCode = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
        return verCode;
    }

    /**
     * 处理消息
     */
    private void doAppUpgrade(String message) {
        try {
            final PatchUpdateRespVo resp = gson.fromJson(message,PatchUpdateRespVo.class);
            if (resp != null) {
                int apkVersion = getApkVersion();
                // A patch is tied to one app version. For example, a message for version code 12
                // that arrives on an install with versionCode 13 is logged and ignored.
                if (resp.getAppVersionCode() != apkVersion) {
                    Log.e(TAG, "doAppUpgrade:补丁包对应的应用版本号不相符:" + apkVersion + ":" + resp.getAppVersionCode());
                    return;
                }
                String areaCode = resp.getAreaCode();

                // Either branch schedules the same check with the message's immediate-check flag,
                // so areaCode does not change the outcome here.
                if (PatchUpgradeConfig.isDev() || areaCode == null) {
                    delayDoAppUpgrade(resp.isImmediatelyCheck());
                } else {
                    delayDoAppUpgrade(resp.isImmediatelyCheck());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doAppUpgrade", e);
        }
    }

    /**
     * 升级版本
     */
    private void delayDoAppUpgrade(boolean protectedChecked) {
        // Dev mode checks right away on the calling thread and ignores the flag.
        if(PatchUpgradeConfig.isDev()){
            try {
                PatchUpgradeManager.getInstance(context).checkForUpdate();
            } catch (Exception e) {
                Log.e(TAG, "doAppUpgrade", e);
            }
        }else {
            postDelayed(protectedChecked, new Runnable() {
                @Override
                public void run() {
                    try {
                        PatchUpgradeManager.getInstance(context).checkForUpdate();
                    } catch (Exception e) {
                        Log.e(TAG, "doAppUpgrade", e);
                    }
                }
            });
        }
    }

    /**
     * 延迟执行
     */
    private void postDelayed(boolean protectedChecked, Runnable runnable) {
        // The immediate-check flag picks the random range: bounds 0 and 300 when set, 0 and 3600
        // otherwise. The returned value is passed to Handler.postDelayed, which reads it as
        // milliseconds.
        long delayMillis = 0;
        if (protectedChecked) {
            delayMillis = UpgradeMsgPushUtil.getRandomSecond(0, 5 * 60);
        } else {
            delayMillis = UpgradeMsgPushUtil.getRandomSecond(0, 60 * 60);
        }
        handler.postDelayed(runnable, delayMillis);
    }

    private void postDelayed(Runnable runnable, int timeout) {
        handler.postDelayed(runnable, timeout);
    }

    /**
     * Returns the name unchanged; being protected, it can be overridden in a subclass to register
     * under another message type.
     */
    protected String getMsgType(String msgType) {
        return msgType;
    }
}
