/*
 * Demo bridge methods that echo the page's argument with a suffix, once as a direct return value
 * and once through a completion handler.
 */
package com.aldelin.cmm.h5.api.demo;

import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.CompletionHandler;

public class JsEcho {

    @JavascriptInterface
    public String syn(Object msg) {
        // String concatenation turns a null msg into "null" instead of throwing.
        return  msg + "［syn call］";
    }

    @JavascriptInterface
    public void asyn(Object msg, CompletionHandler<String> handler) {
        handler.complete(msg + " [ asyn call]");
    }
}
