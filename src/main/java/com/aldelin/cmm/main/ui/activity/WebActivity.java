/*
 * Shows a web page whose address arrives in the intent's "url" extra. initView reads the extra,
 * and initData closes the screen when it is empty and otherwise hands it to loadUrl. loadUrl
 * configures the WebView, loads the page and exposes this activity to page scripts as
 * "jsCallJava". The inner WebChromeClient ties the progress bar to loading progress, and goBack
 * lets the page close the screen.
 */
package com.aldelin.cmm.main.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.main.R;

public class WebActivity extends BaseActivity {
    private String url;
    private ProgressBar progressBar;
    private WebView web;

    @Override
    protected int layoutResId() {
        // The flag is set as a side effect of supplying the layout, before BaseActivity receives
        // the id.
        useCustomToolBar = false;
        return R.layout.activity_gather;
    }

    @Override
    protected void initView() {
        web = findViewById(R.id.web);
        progressBar = findViewById(R.id.progressBar);
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initData() {
        LogUtil.getInstance().e("需要展示的页面地址： " + url);
        if (TextUtils.isEmpty(url)) {
            // finish() does not end this method; the loadUrl call that follows returns by itself
            // because it repeats the empty check.
            finish();
        }
        loadUrl(web, url);
        web.setWebChromeClient(new WebChromeClient());
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; the bar is hidden only at 100 and shown again whenever
            // a later load reports less.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(final WebView webView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // 是否支持首次使用缩放大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        //是否启动javascript
        webSettings.setJavaScriptEnabled(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置此属性，可任意比例缩放
        webSettings.setBuiltInZoomControls(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式，根据页面操作时机，正常选择，这里选择LOAD_DEFAULT模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 根据版本设置该属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists from KITKAT on, so older versions fall back to SINGLE_COLUMN.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                LogUtil.getInstance().e("全國采集: " + loadingUrl);
                // A navigation to the exact address loaded first is reloaded in this WebView and
                // consumed by returning true; any other address gets the default WebViewClient
                // behaviour.
                if (null != url && url.equals(loadingUrl)) {
                    //重新加载一次当前网页
                    view.loadUrl(loadingUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, loadingUrl);
            }
        });
        //添加地址
        webView.loadUrl(url);
        //添加js交互
        webView.addJavascriptInterface(this, "jsCallJava");// 内部添加我们项目的类
    }

    @JavascriptInterface
    public void goBack() {
        // JavaScript interface methods are not called on the UI thread, so finishing the activity
        // is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
