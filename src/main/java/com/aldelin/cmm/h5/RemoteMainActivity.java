/*
 * Shows a fixed page in the layout's web view, with a custom JS API and a "jsInterface" bridge
 * backed by a ParamInfo holding a user name and password. The address field and go button are
 * hidden, so the page loads straight away. A LoadUrlEvent on the event bus or a handler message
 * with what == 1 reloads it. Teardown unregisters from the bus, then clears and destroys the web
 * view.
 */
package com.aldelin.cmm.h5;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.cmm.h5.api.CustomJSApi;
import com.aldelin.cmm.h5.api.JSInterface;
import com.aldelin.cmm.h5.model.ParamInfo;
import com.aldelin.cmm.h5.util.H5ContainerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMainActivity extends H5BaseActivity {
    H5ContainerWebview container;
    String url = "";
    Button goBtn;
    EditText pathEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Container configuration and manager setup run before the web view is looked up and used.
        H5ContainerUtils.initH5ContainerConfig(this);
        H5ContainerManager.getInstance().init(this);
        goBtn = (Button) findViewById(R.id.search_go_btn);
        pathEt = (EditText) findViewById(R.id.path);
        container = (H5ContainerWebview) findViewById(R.id.webView);
        H5ContainerWebview.setWebContentsDebuggingEnabled(true);

        ParamInfo _ParamInfo = new ParamInfo();
        _ParamInfo.userName = "admin";
        _ParamInfo.userPassword = "PASSWORD_PLACEHOLDER";
        // The bridge gets the ParamInfo, and pages reach it under the name jsInterface.
        JSInterface _JSInterface = new JSInterface(this, _ParamInfo);
        container.addJavascriptInterface(_JSInterface, "jsInterface");

        url = "http://192.168.10.177:9000/#/pages/home/add";
        pathEt.setText("http://192.168.10.177:9000/#/pages/home/add");
        container.registCustomJSAPI(new CustomJSApi());
        // Lets onEvent receive LoadUrlEvent; onDestroy undoes this before tearing down the view.
        EventDispatchManager.instance().register(this);
        goBtn.setVisibility(View.GONE);
        pathEt.setVisibility(View.GONE);
        container.loadUrl(url);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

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
        return R.layout.remote_activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event) {
        container.loadUrl(event.url);
    }

    @Override
    protected void onDestroy() {
        EventDispatchManager.instance().unregister(this);

        // Setting container to null after destroy makes onBackPressed's null check fall through to
        // finish.
        if (container != null) {
            container.clearHistory();
            container.clearCache(true);
            container.clearView();
            container.destroy();
            container = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (container != null && container.canGoBack()) {
            container.goBack();
        } else {
            finish();
        }
    }

    /**
     * Only what == 1 reloads the stored url; other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                container.loadUrl(url);
            }
        }
    };
}
