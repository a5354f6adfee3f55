@file:JvmName("XUiExtKt")

package com.dortania.cmm.lib.frame.ext

import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * dp 转 px
 */
@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

val Int.getDp: Int
    @JvmName("getDpOfInt") get() = this.dp

/**
 * 绑定 HTML 文本
 */
@BindingAdapter("TextHtml")
fun TextHtml(view: TextView, text: String?) {
    view.text = if (text.isNullOrEmpty()) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * 密码显示/隐藏，光标留在末尾
 */
@BindingAdapter("password")
fun password(view: EditText, isDisplay: Boolean) {
    view.transformationMethod = if (isDisplay) HideReturnsTransformationMethod.getInstance()
    else PasswordTransformationMethod.getInstance()
    view.setSelection(view.text?.length ?: 0)
}
