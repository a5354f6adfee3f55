/*
 * Stand-in for the vendored DSBridge-X5 (wendux) DWebView, which no registry serves here: an X5
 * WebView (which runs on the system WebView when the X5 core is not loaded) with the JavaScript
 * bridge of JsBridge.
 */
package com.aldelin.appcloud.h5container.sdk.webview.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class DWebViewX5 extends WebView {
    private final JsBridge bridge = new JsBridge(new JsBridge.Evaluator() {
        @Override
        public void evaluate(String script) {
            evaluateJavascript(script, null);
        }
    });

    public DWebViewX5(Context context) {
        this(context, null);
    }

    public DWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(bridge.javascriptInterface, JsBridge.BRIDGE_NAME);
    }

    /** Adds an object whose @JavascriptInterface methods the page calls as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        bridge.addJavascriptObject(object, namespace);
    }

    public void removeJavascriptObject(String namespace) {
        bridge.removeJavascriptObject(namespace);
    }

    /** The app's own API object, under the "customApi" namespace. */
    public void registCustomJSAPI(Object object) {
        addJavascriptObject(object, "customApi");
    }

    /** Calls a handler that the page registered with dsBridge.register. */
    public void callHandler(String method, Object[] args) {
        bridge.callHandler(method, args);
    }
}
