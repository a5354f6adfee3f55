/*
 * Declares access to the WebView that an implementing page holds.
 */
package com.aldelin.appcloud.plugin.sdk.proxy;

import android.webkit.WebView;

public interface IWebPage {

    WebView getWebView();
}
