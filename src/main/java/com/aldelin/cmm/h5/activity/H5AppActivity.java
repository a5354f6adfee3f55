/*
 * Hosts the H5 web container. onCreate reads the launch extras into a ParamInfo, registers
 * JavaScript bridge objects on the container WebView, subscribes to the event bus, and queues a
 * handler message that loads the start URL. Later LoadUrlEvent posts either load a new address
 * into the same WebView or, for one reserved name, open the JavaScript demo screen. Back presses
 * walk the WebView history, then need a second press within two seconds to leave. onDestroy
 * unsubscribes and tears down the WebView.
 */
package com.aldelin.cmm.h5.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.cmm.h5.ContainerConstance;
import com.aldelin.cmm.h5.R;
import com.aldelin.cmm.h5.activity.demo.CallJavascriptActivity;
import com.aldelin.cmm.h5.api.JSInterface;
import com.aldelin.cmm.h5.api.demo.JsApi;
import com.aldelin.cmm.h5.model.ParamInfo;
import com.aldelin.cmm.h5.util.H5ContainerUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序容器界面<br/>
 * 只负责加载网页或者实现少部分公共功能
 */
public class H5AppActivity extends BaseActivity {

    private String eventContent;
    private H5ContainerWebview mWebView;
    private RelativeLayout rlay_webContainer;
    private File mTmpFile;

    private ParamInfo mParamInfo;

    private static final int ALBUM_OK = 0x100;
    private static final int CAMERA_OK = 0x200;
    private static final String DIRECTORYPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/collector";
    private static final int MAX_REQWIDTH = 500;
    private static final int MAX_REQHEIGHT = 800;
    private static final int MAX_SIZE = 200 * 1024;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.setSubVisibility(true, false, false, false, false);
        mWebView = (H5ContainerWebview) findViewById(R.id.webView);
        rlay_webContainer = (RelativeLayout) findViewById(R.id.rlay_webContainer);

        // Must run before initWebView, because each JSInterface is built with the mParamInfo held
        // at that moment.
        parseBundle(getIntent().getExtras());

        initWebView();
        EventDispatchManager.instance().register(this);

        // The handler runs on the main looper, so this message is handled only after onCreate
        // returns and the first loadUrl comes after all setup.
        handler.sendEmptyMessage(1);
    }

    private void parseBundle(Bundle bundle) {
        mParamInfo = ContainerConstance.parseBundle(bundle);
    }

    /**
     * Returns the default load URL unless mParamInfo carries a non-empty loadUrl; in that case the
     * value is first passed through H5ContainerUtils.getUrl.
     */
    private String getUrl()
    {
        String url = ContainerConstance.DEFAULT_LOAD_URL;

        if(mParamInfo != null && !isEmpty(mParamInfo.loadUrl)) {
            url = H5ContainerUtils.getUrl(mParamInfo.loadUrl);
        }

        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_continer_activite;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mWebView.setTitleBar(mTitleBar);

        // Page scripts reach native code through the names registered here: JSInterface as
        // jsInterface and JsApi as echo.
        mWebView.addJavascriptObject(new JSInterface(H5AppActivity.this, mParamInfo), "jsInterface");
        mWebView.addJavascriptObject(new JsApi(), "echo");
        mWebView.addJavascriptInterface(new JSInterface(H5AppActivity.this, mParamInfo), "jsInterface");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停WebView
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复WebView
        mWebView.onResume();
    }

    private static final int MAIN_BACK_TIME = 2000;
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Index 0 and 1 are treated like an empty history and go to the exit confirmation.
        // Example: with the current index at 2, back returns to index 1, and the next press asks
        // to exit.
        if (mWebView != null && mWebView.canGoBack()) {
            int currentIndex = mWebView.copyBackForwardList().getCurrentIndex();
            if(currentIndex > 1) {
                mWebView.goBack();
            }
            else {
                exitApp();
            }
        }
        else {
            exitApp();
        }
    }

    /**
     * Exits only on a second press within MAIN_BACK_TIME ms of the last toast. exitTime starts at
     * 0, so the first press always shows the toast. Example: toast at t, a press at t+1500 exits,
     * and a press at t+2500 shows the toast again and restarts the window.
     */
    private void exitApp() {
        if (System.currentTimeMillis() - exitTime > MAIN_BACK_TIME) {
            ToastUtils.showShortToast(getString(R.string.repeat_exit));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the text before the first underscore, so "img_01.jpg" gives "img"; null or empty
     * input gives null.
     */
    private String getSubFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        int i = fileName.indexOf("_");
        return fileName.substring(0, i);
    }

    /**
     * Created with no looper argument during construction, so it is bound to the main thread and
     * loadUrl runs on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mWebView.loadUrl(getUrl());
            }
        }
    };

    private boolean isEmpty(CharSequence causeInfo){
        return causeInfo == null || causeInfo.length()==0;
    }

    int checkInitCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread. A url equal to CallJavascriptActivity, ignoring case, opens
     * that demo screen instead of being loaded; any other value goes to the current WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event){
        String url = event.url;
        if(url != null && "CallJavascriptActivity".equalsIgnoreCase(url))
        {
            startActivity(new Intent(H5AppActivity.this, CallJavascriptActivity.class));
            return ;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops a late LoadUrlEvent from reaching a WebView that is being
        // destroyed.
        EventDispatchManager.instance().unregister(this);

        // Detaches the WebView from its container before destroy is called on it.
        if (rlay_webContainer != null) {
            rlay_webContainer.removeAllViews();
        }

        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearView();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

}
