package com.aldelin.cmm.module.web.logic.bridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.aldelin.appcloud.h5container.sdk.expand.SupportHandler
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation
import com.aldelin.cmm.module.web.logic.pojo.XUserInfo

/**
 * The "customApi" namespace of the web page (same role as com.aldelin.cmm.h5.api.JSInterface):
 * the signed-in user and token, going to another page, the last location, closing the page.
 */
class JSInterface(
    private val context: Context,
    private val userInfo: XUserInfo?,
    private val block: ((String) -> Unit)?
) {

    @JavascriptInterface
    fun getUserInfo(msg: Any?, handler: SupportHandler<Any?>) {
        handler.onSucees(if (userInfo == null) null else Gson().toJson(userInfo))
    }

    @JavascriptInterface
    fun getTokenInfo(msg: Any?, handler: SupportHandler<Any?>) {
        handler.onSucees(userInfo?.token)
    }

    @JavascriptInterface
    fun gotoUrl(value: Any?) {
        val url = value as? String ?: return
        (context as? Activity)?.runOnUiThread { block?.invoke(url) } ?: block?.invoke(url)
    }

    @JavascriptInterface
    fun getCustomLocation(msg: Any?, handler: SupportHandler<Any?>) {
        val location = GPSLocation.mBDLocation
        if (location == null) {
            handler.onFail("获取定位信息失败")
            return
        }
        val map = mapOf(
            "lat" to location.latitude.toString(),
            "lon" to location.longitude.toString(),
            "address" to location.address
        )
        handler.onSucees(Gson().toJson(map))
    }

    @JavascriptInterface
    fun closeCollectPlugin(msg: Any?) {
        (context as? Activity)?.runOnUiThread { context.finish() }
    }
}
