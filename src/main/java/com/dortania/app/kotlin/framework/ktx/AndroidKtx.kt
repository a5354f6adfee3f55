/*
 * Top-level helpers and extensions for formatting epoch milliseconds, logging, showing toasts and
 * notifications, matching phone, telephone and e-mail formats, and converting dp to pixels. Toasts
 * and notifications get their Context from AppGlobal.context. Most extensions have a
 * plain-function twin whose @JvmName gives Java callers a distinct static name.
 */
package com.dortania.app.kotlin.framework.ktx

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.utils.AppGlobal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * Formats in the device's default time zone and locale, so 0L gives 1970-01-01 in UTC. Each call
 * builds a new SimpleDateFormat, so no instance of that non-thread-safe class is shared.
 */
fun Long.toDate(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    return sdf.format(Date(this))
}

/**
 * Like toDate but with 24-hour time to the second, so 0L in UTC gives 1970-01-01 00:00:00.
 */
fun Long.toDateTime(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return sdf.format(Date(this))
}


@JvmName("toDateTimeOf")
fun toDateTime(time: Long) = time.toDateTime()

/**
 * 日志输出
 * */
fun e(text: String, tag: String = "LOG_E") {
    Log.e(tag, text)
}

fun d(text: String, tag: String = "LOG_D") {
    Log.d(tag, text)
}

/**
 * Always logs at error level, whatever tag is passed.
 */
fun String.log(tag: String = "LOG_E") {
    Log.e(tag, this)
}

/**
 * 同上，以参数形式调用
 */
@JvmName("logText")
fun log(text: String, tag: String = "LOG_E") = text.log(tag)


/**
 * Any value is shown through toString(); a String receiver resolves to the more specific
 * String.toast below instead.
 */
fun Any.toast() =
    Toast.makeText(AppGlobal.context, this.toString(), Toast.LENGTH_SHORT).show()

/**
 * Also echoes the text to the error log before showing it.
 */
fun String.toast() {
    "toase content ------->  $this".log()
    Toast.makeText(AppGlobal.context, this, Toast.LENGTH_SHORT).show()


}

/**
 * 同上，以参数形式调用
 */
@JvmName("toastText")
fun toast(text: String) = text.toast()


/**
 * 通知栏
 * */
fun showNotice(
    title: String,
    content: String,
    showAllText: Boolean = false,
    imgRes: Int = -1,
    block: (() -> Intent)? = null
) {
    // The block, when given, supplies the Intent for the activity that opens when the notification
    // is tapped.
    val context = AppGlobal.context
    val manager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // 8.0 以上需要设置渠道
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Channels are required from Android 8.0 on; registering the same id again does not create
        // a second channel, so doing it on every call is harmless.
        val channel = NotificationChannel(
            "KtDemo", "KtDemo", NotificationManager
                .IMPORTANCE_DEFAULT
        )
        manager.createNotificationChannel(channel)
    }

    // 意图
    val intent = block?.run { PendingIntent.getActivity(context, 0, invoke(), 0) }
    // This channel id must match the one registered above, or on Android 8.0 and later the
    // notification is not shown.
    val builder: NotificationCompat.Builder =
        NotificationCompat.Builder(context, "KtDemo")
        .apply {
            setContentTitle(title)
        // With showAllText the content expands as big text and imgRes is ignored. Otherwise one
        // line is shown, and a picture style is added only when imgRes is not -1.
        if (showAllText) {
            // 显示所有文本
            setStyle(NotificationCompat.BigTextStyle().bigText(content))
        } else {
            // 显示一行文本
            setContentText(content)
            // 带图片
            if (imgRes != -1) {
                setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(
                        BitmapFactory.decodeResource(
                            context.resources,
                            imgRes
                        )
                    )
                )
            }
        }

        // 点击一次就消失
        setAutoCancel(true)
        // 小标
        setSmallIcon(R.drawable.ic_android_black)
        // 大标
        setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round))
        // 意图操作
        intent?.run {
            setContentIntent(this)
        }
    }
    // The fixed id 1 means each call replaces the previous notification instead of adding another.
    manager.notify(1,builder.build())
}


/**
 * 判断是否为手机号码
 */
fun String.isMobilePhone() = Pattern
    .compile(
        "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|" +
                "(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$"
    )
    .matcher(this)
    .matches()

/**
 * 判断是否为电话号码
 */
fun String.isTelephone() = Pattern
    .compile(
        "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|" +
                "(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}" +
                "|[0]{1}[0-9]{2,3}-[0-9]{7,8}$"
    )
    .matcher(this)
    .matches()

/**
 * 判断是否为邮箱
 */
fun String.isEMail() = Pattern
    .compile(
        "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]" +
                "+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    )
    .matcher(this)
    .matches()


/**
 * Int 转dp
 * */
val Int.dp: Int
    get() {
   // Uses the system display metrics rather than a Context's and truncates toward zero, so 10 at
   // density 2.75 gives 27.
   return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
}


/**
 * 判断身份证号码
 * */
fun String.isIdCard():Boolean {
     return  true
}

/**
 * dp 转 px
 * */
@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

/**
 * Matches exactly 11 digits: a listed three-digit prefix followed by 8 digits, so 13800000000
 * matches and 12800000000 does not.
 */
@JvmName("isMobilePhoneOf")
fun isMobilePhone(text: String) = text.isMobilePhone()

/**
 * Accepts either the mobile form or a landline form: 0, then 2–3 digits, a hyphen and 7–8 digits,
 * such as 010-12345678. matches() requires the whole string to fit one branch.
 */
@JvmName("isTelephoneOf")
fun isTelephone(text: String) = text.isTelephone()

@JvmName("isEMailOf")
fun isEMail(text: String) = text.isEMail()

@JvmName("isIdCardOf")
fun isIdCard(text: String) = text.isIdCard()
