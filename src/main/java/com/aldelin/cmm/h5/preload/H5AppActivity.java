/*
 * Hosts a preloaded web container. onCreate creates the shared preload webview, reads the launch
 * parameters, registers the bridge objects and opens SplashActivity, which starts loading the URL.
 * When the splash returns, the webview is attached to the container layout, and onDestroy detaches
 * and destroys it. Back presses move back through webview history only past the second entry.
 * Otherwise leaving takes two presses within two seconds.
 */
package com.aldelin.cmm.h5.preload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.cmm.h5.ContainerConstance;
import com.aldelin.cmm.h5.R;
import com.aldelin.cmm.h5.api.JSInterface;
import com.aldelin.cmm.h5.api.demo.JsApi;
import com.aldelin.cmm.h5.model.ParamInfo;

public class H5AppActivity extends BaseActivity {


    private static final int MAIN_BACK_TIME = 2000;
    private H5ContainerWebview mWebView;
    private ParamInfo mParamInfo;
    private RelativeLayout rlay_webContainer;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setSubVisibility(true, false, false, false, false);
        rlay_webContainer = findViewById(R.id.rlay_webContainer);
        // The webview must be created before getPreLoadWebview is called, because the helper keeps
        // the instance that this activity and SplashActivity share.
        H5PreLoadHelper.createPreloadWebview(this);
        mWebView = H5PreLoadHelper.getPreLoadWebview();
        // Parsing must come before initWebView and showSplashPage, because both read mParamInfo.
        parseBundle(getIntent().getExtras());
        initWebView();
        showSplashPage();
    }

    private void showSplashPage() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("loadUrl", mParamInfo.loadUrl);
        startActivityForResult(intent, SplashActivity.WELCOME_RESULT_CODE);
    }


    private void parseBundle(Bundle extras) {
        mParamInfo = ContainerConstance.parseBundle(extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.preload_activity;
    }

    private void initWebView() {
        mWebView.setTitleBar(mTitleBar);
        // Two separate JSInterface instances are registered under the same name through the two
        // injection paths, so each has its own alertboxBlock flag.
        JSInterface jsInterface = new JSInterface(this, mParamInfo);
        //Webview.Build方式构建的需要使用此种方式进行H5标签注入
        mWebView.addJavascriptObject(jsInterface, "jsInterface");
        //注册JS-Native API,H5以方式名：window.echo调用
        mWebView.addJavascriptObject(new JsApi(), "echo");
        //本地直接new Webview 方式构建时的注入方式
        mWebView.addJavascriptInterface(new JSInterface(this, mParamInfo), "jsInterface");
    }


    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            // Goes back only when the current entry's index is above 1. For example, at index 1
            // (the second page) back leads to exitApp instead of returning to index 0.
            int currentIndex = mWebView.copyBackForwardList().getCurrentIndex();
            // 链接来源于某个页面，才可以返回
            if (currentIndex > 1) {
                mWebView.goBack();
            } else {
                exitApp();
            }
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // exitTime starts at 0, so the first press always shows the toast and records the time. A
        // second press within 2000 ms falls through to super.onBackPressed.
        if (System.currentTimeMillis() - exitTime > MAIN_BACK_TIME) {
            ToastUtils.showShortToast(getString(R.string.repeat_exit));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the webview is attached whatever result code the
        // splash returns.
        if (SplashActivity.WELCOME_RESULT_CODE == requestCode) {
            H5PreLoadHelper.showPreLoadWebview(this, rlay_webContainer);
        }
    }

    @Override
    protected void onDestroy() {
        EventDispatchManager.instance().unregister(this);
        H5PreLoadHelper.destoryPreLoadWebview(rlay_webContainer);
        super.onDestroy();
    }


    private boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
