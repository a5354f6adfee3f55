/*
 * Listens for upgrade push messages and turns each one into an immediate or delayed update check.
 * init registers a listener for the appUpgrade message type, but only once a push user is logged
 * in. Each message is parsed into AppUpdateRespVo, and AppUpgradeManager.checkForUpdate then runs
 * right away in dev mode or after a random delay otherwise. The singleton also holds the current
 * user name that Condition reads when it builds request parameters.
 */
package com.aldelin.appcloud.update.sdk.msgpush;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.AppUpgradeManager;
import com.aldelin.appcloud.update.sdk.model.AppUpdateRespVo;

/**
 * 升级消息监听处理类
 */
public  class UpgradeMsgPushManager {
    private static final String TAG = "UpgradeMsgPushManager";
    private static UpgradeMsgPushManager instance = null;
    /**
     * Bound to the main looper, so delayed checks run on the UI thread no matter which thread
     * delivered the push.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by init and used for every later check; it is null until init succeeds.
     */
    private Context context;
    private String currUserName;

    /**
     * Guards init so the listener is registered at most once. It is set only after registration,
     * so a failed init can be retried.
     */
    private boolean isInited;

    public static UpgradeMsgPushManager getInstance() {
        if (instance == null) {
            instance = new UpgradeMsgPushManager();
        }

        return instance;
    }

    private Gson gson = new Gson();

    private UpgradeMsgPushManager() {
    }

    /**
     * 初始化消息推送升级操作
     * @param context
     * @throws Exception
     */
    public void init(Context context) throws Exception {
        if (this.isInited) {
            return;
        }

        String userName = MsgPushManager.getInstance().getUserName();
        // A null or empty push user name aborts init with an exception and leaves isInited false.
        if (userName == null || userName.length() == 0) {
            throw new Exception("未登录，不能初始化");
        }

        this.context = context;
        MsgPushManager.getInstance().regListener(getMsgType("appUpgrade"), new IMsgListener() {
            @Override
            public void call(Object... data) {
                // The listener only extracts the message text; parsing and scheduling happen in
                // doAppUpgrade.
                String message = MessageUtil.getMessage(data);
                doAppUpgrade(message);
            }
        });
        isInited = true;
    }

    public String getCurrUserName() {
        return currUserName;
    }

    public void setCurrUserName(String currUserName) {
        this.currUserName = currUserName;
    }

    /**
     * 获取消息类型
     * @param appUploadType
     * @return
     */
    protected String getMsgType(String appUploadType) {
        return appUploadType;
    }

    private int getApkVersion() throws PackageManager.NameNotFoundException {
        Context ctx = context;
        PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    /**
     * app更新：1.开发者模式检测，2随机时间后检测更新
     * @param message
     */
    private void doAppUpgrade(String message) {
        try {
            AppUpdateRespVo appUpdate = gson.fromJson(message, AppUpdateRespVo.class);
            if (appUpdate != null) {
                String areaCode = appUpdate.getAreaCode();
                // Either branch schedules the check with the message's immediatelyCheck flag. A
                // message that parses to null is ignored, and parse or scheduling errors are only
                // logged.
                if (AppUpgradeConfig.isDev() || areaCode != null) {
                    delayDoAppUpgrade(appUpdate.isImmediatelyCheck());
                } else {
                    delayDoAppUpgrade(appUpdate.isImmediatelyCheck());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doAppUpgrade", e);
        }
    }

    /**
     * 是否延迟执行升级检测
     * @param isImmediatelyCheck
     */
    private void delayDoAppUpgrade(boolean isImmediatelyCheck) {
        // Dev mode skips the random wait and checks at once on the thread that delivered the
        // message.
        if (AppUpgradeConfig.isDev()) {
            try {
                AppUpgradeManager.getInstance(context).checkForUpdate();
            } catch (Exception e) {
                Log.e(TAG, "doAppUpgrade", e);
            }
            return;
        }

        postDelayed(isImmediatelyCheck, new Runnable() {
            @Override
            public void run() {
                try {
                    AppUpgradeManager.getInstance(context).checkForUpdate();
                } catch (Exception e) {
                    Log.e(TAG, "doAppUpgrade", e);
                }
            }
        });
    }

    /**
     * 随机时间间隔
     * @param isImmediatelyCheck
     * @param runnable
     */
    private void postDelayed(boolean isImmediatelyCheck, Runnable runnable) {
        //在5分钟或60分钟内随机时长發送检测更新消息
        long random = 0;
        if (isImmediatelyCheck) {
            // Immediate messages wait 0 to 299 seconds and others wait 0 to 3599 seconds.
            // getRandomSecond already returns milliseconds, so a draw of 42 seconds becomes 42000.
            random = UpgradeMsgPushUtil.getRandomSecond(0, 300);
        } else {
            random = UpgradeMsgPushUtil.getRandomSecond(0, 3600);
        }
        Log.w("AppUpgrade", "消息推送检测升级，随机检测时间间隔：" + ":" + random);
        this.handler.postDelayed(runnable, random);
    }

    private void postDelayed(Runnable runnable, int delay) {
        this.handler.postDelayed(runnable, delay);
    }
}
