/*
 * Demo screen that loads a local js-call-native.html page from the H5 app cache into an
 * H5ContainerWebview and exposes JsApi and JsEcho objects to it. It follows LoadUrlEvent to switch
 * pages and fully tears the view down on destroy.
 */
package com.aldelin.cmm.h5;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.h5container.sdk.utils.WebViewResourceHelper;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.cmm.h5.api.demo.JsApi;
import com.aldelin.cmm.h5.api.demo.JsEcho;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public   class MainActivity extends H5BaseActivity {

    H5ContainerWebview container;
    String url = "";
    /**
     * A message with what == 1 reloads url, which onCreate sets to the local demo page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//结果1时加载URL
                container.loadUrl(url);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.webView);

        WebViewResourceHelper.addChromeResourceIfNeeded(this);
        //添加api对象到h5的window中
        container.addJavascriptObject(new JsApi(), "");
        //添加对象到h5的echo变量
        container.addJavascriptObject(new JsEcho(), "echo");

        H5ContainerWebview.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        url = Uri.fromFile(new File(H5ContainerConfig.H5APP_CACHE_PATH+"apps/demo/js-call-native.html")).toString();
        container.loadUrl(url);

        // Registration is paired with unregister at the start of onDestroy, so no event reaches
        // the view after it is destroyed.
        EventDispatchManager.instance().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        container.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event) {
        container.loadUrl(event.url);
    }

    /**
     * Clears history, cache and view before destroying, then nulls the field; super.onDestroy runs
     * last.
     */
    @Override
    protected void onDestroy() {
        EventDispatchManager.instance().unregister(this);
        if (container != null) {
            container.clearHistory();
            container.clearCache(true);
            container.clearView();
            container.destroy();
            container = null;
        }
        super.onDestroy();
    }


    /**
     * Asks the AbilityManager API for a token for uid and logs the result or failure value's text;
     * cancel is ignored.
     */
    public void getToken(String uid) {
        AbilityManager.getInstance().getApi().getAthorToken(uid, new OnMessagePostListener() {
            @Override
            public void onResult(Object value) {
                Log.e("==========", value.toString());
            }

            @Override
            public void onFailed(Object value) {
                Log.e("==========", value.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
