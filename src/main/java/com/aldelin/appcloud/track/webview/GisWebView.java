/*
 * WebView subclass whose constructors call WebViewResourceHelper.addChromeResourceIfNeeded after
 * the superclass is built. It caches the default user agent in a static field shared by all
 * instances, and loadUrl passes URLs through unchanged.
 */
package com.aldelin.appcloud.track.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 系统WebView功能定制
 */

public class GisWebView extends WebView {
    public GisWebView(Context context) {
        this(context, null);
    }

    public GisWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 追加一份全新的chrome资源到webview
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    public GisWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 追加一份全新的chrome资源到webview
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    private static String sUserAgent;

    /**
     * 获取webview的user agent，首次获取后缓存
     */
    public String getUserAgentEx() {
        // The cache is static, so the first instance's settings define the agent returned by every
        // later instance.
        if (sUserAgent == null) {
            sUserAgent = getSettings().getUserAgentString();
        }
        return sUserAgent;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
