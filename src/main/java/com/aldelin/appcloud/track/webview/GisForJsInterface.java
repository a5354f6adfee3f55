/*
 * Gives page JavaScript the current position: getCurrLocation reads the static CurrentLocation
 * fields at call time and returns them as a JSON object string. GisWebPage attaches it as
 * "gisNativeInterface", so scripts call it on that object and parse the string.
 */
package com.aldelin.appcloud.track.webview;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.aldelin.appcloud.track.model.CurrentLocation;

/**
 * 注册js的外部接口类
 */

public class GisForJsInterface {
    /**
     * 提供当前定位点信息
     */
    @JavascriptInterface
    public String getCurrLocation() {
        JsonObject ret = new JsonObject();
        ret.addProperty("longitude", CurrentLocation.longitude);
        ret.addProperty("latitude", CurrentLocation.latitude);
        ret.addProperty("address", CurrentLocation.address);
        ret.addProperty("locTime", CurrentLocation.locTime);
        ret.addProperty("locTime", CurrentLocation.locTime);
        ret.addProperty("direction", CurrentLocation.direction);
        ret.addProperty("speed", CurrentLocation.speed);
        return ret.toString();
    }
}
