/*
 * Layout that creates a GisWebView filling its bounds and configures it in init, which both
 * constructors call. The layout itself is built on the application context, while the webview and
 * the bridge check use the caller's context. The JavaScript bridge is attached only when that
 * context is an Activity. Callers get the view with getWebView to load pages, and pass an
 * IGisWebCallback through regGisWebCallback, which forwards it to the client created in init.
 */
package com.aldelin.appcloud.track.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

/**
 * 以webview为主体的页面实现, 默认填充parent控件
 * 需要在页面regGisWebCallback方法注册回调方法，接收处理js上传数据
 */
@SuppressWarnings("all")
public class GisWebPage extends RelativeLayout {
    private GisWebView mWebView;
    private Context mUserContext; // 用户传入的Context，有可能为application context
    private GisWebViewClient gisWebViewClient;

    public GisWebPage(Context context) {
        // The superclass receives the application context; mUserContext keeps the caller's context
        // for the webview and the Activity test.
        super(context.getApplicationContext());
        mUserContext = context;
        init();
    }

    public GisWebPage(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        mUserContext = context;
        init();
    }

    public void init() {

        // Remote debugging requires API 19 or later, a loaded trace config and its debug flag; the
        // setting is static, so it affects every WebView in the process.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (TraceManagerImpl.getInstance().getTraceConfig() != null)
                && TraceManagerImpl.getInstance().getTraceConfig().isDebug()) {
            // 调试模式下开启WebView远程调试
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 设置layoutParams为满屏显示, 只支持RelativeLayout
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        // 初始化webview
        mWebView = new GisWebView(mUserContext);

        // 设置webview背景为白色
        mWebView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        this.addView(mWebView, layoutParams);

        // 注册 webview client回调
        gisWebViewClient = new GisWebViewClient();
        // The client is kept in a field so that a callback registered later through
        // regGisWebCallback reaches it.
        mWebView.setWebViewClient(gisWebViewClient);

        // 注册 chrome client
        mWebView.setWebChromeClient(new GisWebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        WebSettings webSettings = mWebView.getSettings();

        // gesture
        // 设置webview开启内置控制器，以支持webview的双指缩放手势
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // API level 11以上，去掉默认的右下角缩放按钮
            webSettings.setDisplayZoomControls(false);
        }

        // Required for page scripts and for the gisNativeInterface bridge to be callable.
        webSettings.setJavaScriptEnabled(true);

        // 支持地理位置
        webSettings.setGeolocationEnabled(true);

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 支持javascript页面调用window.open方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 禁止应用缓存
        webSettings.setAppCacheEnabled(false);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 禁止通过file url加载的Javascript读取其他的本地文件
            webSettings.setAllowFileAccessFromFileURLs(false);
            // 禁止通过file url加载的Javascript访问其他的源
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 不记录密码
        webSettings.setSavePassword(false);

        // 不保留表单数据
        webSettings.setSaveFormData(false);

        // 设置user agent
        webSettings.setUserAgentString(mWebView.getUserAgentEx());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https下的webview 按兼容模式加载http内容（不加载http脚本），Android 5.0后变化的
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 查询是否接受第三方cookie
            CookieManager.getInstance().acceptThirdPartyCookies(mWebView);
        }

        // With an application context no bridge is added, and page scripts find no
        // gisNativeInterface object.
        if (mUserContext instanceof Activity) {
            // 仅在Activity上下文中注入gisNativeInterface
            mWebView.addJavascriptInterface(new GisForJsInterface(), "gisNativeInterface");
        }
    }

    /**
     * 获取当前用于加载url的webview
     */
    public GisWebView getWebView() {
        return mWebView;
    }

    /**
     * 注册在webview的webViewclient注册callback，可在页面实现该回调方法
     */
    public void regGisWebCallback(IGisWebCallback gisWebCallback) {
        // init always creates the client, so the check only guards against it being cleared
        // elsewhere.
        if (this.gisWebViewClient != null) {
            this.gisWebViewClient.setGisWebCallback(gisWebCallback);
        }
    }
}
