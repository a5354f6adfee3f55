/*
 * Navigation helpers open H5 routes in the /web/main container through ARouter, or older native
 * pages through TQRouter. A data-binding adapter fills in alarm text.
 */
package com.aldelin.cmm.module.home.logic.tools

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.dortania.cmm.lib.frame.AppGlobal
import com.aldelin.lib.router.TQRouter

/**
 * 跳转到web页面
 */
fun toWebActivity(router:String, packageName:String? = null) {
    val postCard = ARouter.getInstance().build("/web/main")
    val bundle = Bundle()
    bundle.putString("webRouter", router)
    // A null or empty package name is left out, so the page receives no h5PackageName extra.
    if (packageName != null && packageName.isNotEmpty()) {
        bundle.putString("h5PackageName", packageName)
    }
    postCard.with(bundle).navigation()
}
/**
 * Opens this H5 page route (e.g. "/hooks/forget") in the web container.
 */
fun String.toWebActivity() = toWebActivity(this)

/**
 * 跳转到老页面
 */
fun toOldNativeActivity(router: String) {
    TQRouter.openUri(router,AppGlobal.context)
}

@BindingAdapter("textAlarm")
fun text(tv: AppCompatTextView, text:String) {
    // Empty text is replaced by the 无信息 placeholder.
    tv.text = if (text.isEmpty()) {
        "无信息"
    } else {
        text
    }
}
