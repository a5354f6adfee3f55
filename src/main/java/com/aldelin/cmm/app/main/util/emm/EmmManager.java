package com.aldelin.cmm.app.main.util.emm;

import android.app.Activity;
import android.content.Context;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.dortarex.emm.tool.EmmSDKMethod;

/**
 * Device management for the Java home: signs the user in to the EMM server when the server switch
 * "mobeiSwitch" is on, checks the device's authority on each resume, and signs out. The EMM host
 * and ports are the settings emm_server_host and emm_server_*_port.
 */
public class EmmManager {

    private static volatile EmmManager instance;

    private EmmSDKMethod emmSDKMethod;

    private volatile boolean login;

    private int session;

    public static EmmManager getInstance() {
        if (instance == null) {
            synchronized (EmmManager.class) {
                if (instance == null) {
                    instance = new EmmManager();
                }
            }
        }
        return instance;
    }

    private EmmSDKMethod sdk(Context context) {
        if (emmSDKMethod == null) {
            Context app = context.getApplicationContext();
            emmSDKMethod = EmmSDKMethod.getInstance(app,
                    app.getString(R.string.emm_server_host),
                    app.getString(R.string.emm_server_http_port),
                    app.getString(R.string.emm_server_https_port),
                    app.getString(R.string.emm_server_tcp_port),
                    app.getString(R.string.emm_server_udp_port), "false");
        }
        return emmSDKMethod;
    }

    /** Signs in on a worker thread; code 2 is success. */
    public void loginEmm(final String userName, final String password, Activity activity) {
        final EmmSDKMethod sdk = sdk(activity);
        final int attempt;
        synchronized (this) {
            attempt = ++session;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = sdk.Login(userName, password);
                    LogUtil.getInstance().e("登录摩贝" + result);
                    synchronized (EmmManager.this) {
                        if (attempt != session) {
                            return;
                        }
                        login = result == 2;
                        if (login) {
                            EmmSDKMethod.startEmmService();
                        }
                    }
                } catch (Exception e) {
                    synchronized (EmmManager.this) {
                        if (attempt == session) {
                            login = false;
                        }
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void onResume(Activity activity) {
        if (login) {
            sdk(activity);
            EmmSDKMethod.verifyAuthority(activity);
        }
    }

    public void exitEmm(Activity activity) {
        synchronized (this) {
            session++;
            login = false;
        }
        sdk(activity).exitEmm(activity);
        LogUtil.getInstance().e("退出摩贝");
    }
}
