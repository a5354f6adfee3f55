/*
 * Methods callable from page JavaScript, registered without a namespace. gotoUrl posts a
 * LoadUrlEvent, and onAjaxRequest hands the request to AjaxHandler.
 */
package com.aldelin.appcloud.h5container.sdk.handler;

import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.CompletionHandler;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;

import org.json.JSONObject;

public class ContainerInterface {

    @JavascriptInterface
    public void gotoUrl(Object args){
        LoadUrlEvent urlEvent=new LoadUrlEvent();
        // The argument must be a String, or the cast throws.
        urlEvent.url=(String)args;
        EventDispatchManager.instance().postEvent(urlEvent);
    }

    /**
     * 响应h5 ajax请求
     */
    @JavascriptInterface
    public void onAjaxRequest(Object params, CompletionHandler handler) {
        // Expects the bridge to pass a JSONObject. The handler receives the JSON result string.
        AjaxHandler.onAjaxRequest((JSONObject )params,handler);
    }
    private boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
