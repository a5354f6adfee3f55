/*
 * Shows a local demo page in an H5ContainerWebview and lets container events replace it. onCreate
 * loads a file URL and registers with the event dispatcher; onEvent then loads the URL carried by
 * any LoadUrlEvent on the main thread. Lifecycle calls are forwarded to the web view, and
 * onDestroy unregisters before tearing the view down.
 */
package com.aldelin.cmm.h5.activity.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.cmm.h5.ContainerConstance;
import com.aldelin.cmm.h5.H5BaseActivity;
import com.aldelin.cmm.h5.R;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestAjaxActivity extends H5BaseActivity {
    H5ContainerWebview container;
    private File mTmpFile;
    String url = "";

    /**
     * Reloads the stored url when it receives a message whose what is 1; messages with any other
     * what are ignored.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (H5ContainerWebview) findViewById(R.id.webView);
        // The switch is static, so it applies to web contents beyond this one view.
        H5ContainerWebview.setWebContentsDebuggingEnabled(true);

        File indexfile = new File(ContainerConstance.APP_STORAGE_PATH + "apps/demo/fly.html");
        url = Uri.fromFile(indexfile).toString();
        container.loadUrl(url);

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
        // This layout must contain the webView id looked up in onCreate.
        return R.layout.main_activity;
    }

    /**
     * Runs on the main thread because the web view must be driven from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event) {
        container.loadUrl(event.url);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching onEvent after container is set to null
        // below.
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
