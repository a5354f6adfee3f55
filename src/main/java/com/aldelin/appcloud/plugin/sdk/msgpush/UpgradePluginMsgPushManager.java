/*
 * Listens for plugin-upgrade push messages and answers each one by calling
 * PluginManager.refreshPlugins. init must run after the push user has logged in; it registers one
 * listener per plugin message type on MsgPushManager. Each message schedules a refresh on a
 * main-looper Handler after a random delay, up to five minutes when the message sets
 * immediatelyCheck and up to an hour otherwise. In dev mode the refresh runs at once instead.
 */
package com.aldelin.appcloud.plugin.sdk.msgpush;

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
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于消息推送的监听升级消息的管理类
 */
public class UpgradePluginMsgPushManager {

    private final static String TAG = "UpgradeMsgPushManager";
    /**
     * Created lazily by getInstance and then reused for all later calls.
     */
    private static UpgradePluginMsgPushManager instance;
    /**
     * Bound to the main looper, so every delayed refresh runs on the main thread whatever thread
     * delivered the push message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    /**
     * Set only after both listeners are registered, so a failed login check leaves it false and
     * init can be called again later.
     */
    private boolean isInited = false;

    private Context context;
    private String currUserName;

    private UpgradePluginMsgPushManager() {
    }

    public static UpgradePluginMsgPushManager getInstance() {
        if (instance == null) {
            instance = new UpgradePluginMsgPushManager();
        }
        return instance;
    }

    /**
     * Throws before storing any state when the push user name is null or empty; once init has
     * succeeded, later calls return at once and no listener is registered twice.
     */
    public void init(Context context) throws Exception {
        if (isInited) {
            return;
        }
        String userName = MsgPushManager.getInstance().getUserName();
        if (userName == null || userName.length() == 0) {
            throw new Exception("未登录，不能初始化");
        }
        this.context = context;
        // 注册监听
        MsgPushManager.getInstance().regListener(getMsgType(PushServiceConstant.MsgType_PluginUpgrade), new IMsgListener() {
            @Override
            public void call(Object... args) {
                // The message text is taken from the listener arguments and handed on for JSON
                // parsing of the immediatelyCheck flag.
                String msg = MessageUtil.getMessage(args);
                doPluginUpgrade(msg);
            }
        });

        // The list-upgrade payload is passed on but never read; this path always uses the normal
        // long delay.
        MsgPushManager.getInstance().regListener(getMsgType(PushServiceConstant.MsgType_PluginListUpgrade), new IMsgListener() {
            @Override
            public void call(Object... args) {
                String msg = MessageUtil.getMessage(args);
                doPluginListUpgrade(msg);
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
     * Reads the host package's versionCode through the Context saved by init, so it can only work
     * after init has succeeded.
     */
    private int getApkVersion() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    /**
     * A missing key or malformed JSON leaves immediatelyCheck false, so the message falls back to
     * the long random window instead of being dropped.
     */
    private void doPluginUpgrade(String msg) {
        boolean immediatelyCheck = false;
        try {
            immediatelyCheck = new JSONObject(msg).optBoolean("immediatelyCheck", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        delayDoPluginUpgrade(immediatelyCheck);
    }

    private void doPluginListUpgrade(String msg) {
        delayDoPluginUpgrade(false);
    }

    /**
     * In dev mode the refresh runs synchronously on the delivering thread with no delay. In both
     * paths an exception from refreshPlugins is only logged and never reaches the push listener.
     */
    private void delayDoPluginUpgrade(boolean immediatelyCheck) {
        if (PluginConfig.isDev()) {
            try {
                PluginManager.getInstance().refreshPlugins();
            } catch (Exception e) {
                Log.e(TAG, "doPluginUpgrade", e);
            }
            return;
        }
        postDelayed(immediatelyCheck, new Runnable() {
            @Override
            public void run() {
                try {
                    PluginManager.getInstance().refreshPlugins();
                } catch (Exception e) {
                    Log.e(TAG, "doPluginUpgrade", e);
                }
            }
        });
    }

    /**
     * Example: with immediatelyCheck true, getRandomSecond(0, 300) yields nextInt(300) % 301,
     * which is 0 to 299, times 1000, so the wait is 0 to 299000 ms. With false the bound is 3600,
     * giving 0 to 3599000 ms.
     */
    private void postDelayed(boolean immediatelyCheck, Runnable runnable) {
        long randomSecond;
        if (immediatelyCheck) {
            randomSecond = UpgradeMsgPushUtil.getRandomSecond(0, PushServiceConstant.Delay_time_short);
        } else {
            randomSecond = UpgradeMsgPushUtil.getRandomSecond(0, PushServiceConstant.Delay_time);
        }

        Log.w("TQPlugnUpgrade", "消息推送检测升级，随机检测时间间隔：:" + randomSecond);

        handler.postDelayed( runnable, randomSecond);
    }

    /**
     * Returns the name unchanged; because it is protected, a subclass can override it to register
     * under different message-type strings.
     */
    protected String getMsgType(String msgType) {
        return msgType;
    }
}
