/*
 * Extension helpers for logging, toasts, dp/sp conversion, Gson JSON conversion, key-value storage
 * and MD5 hashing. Storage goes to two backends: MMKV through XUtil.mmkv, and SharedPreferences
 * through AppGlobal.context. The writers branch on the runtime type. Boolean, Int, Long, Float and
 * String are stored natively, and any other value is stored as a Gson JSON string, so it must be
 * read back as a string and parsed with jsonToObject or the list helpers. getMMKV chooses its
 * typed reader from the type of the default value.
 */
package com.dortania.cmm.lib.frame.ext

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.xutil.XUtil
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 日志
 **/
fun Any.e(tag: String? = null) {
    Log.e(tag ?: "ERROR", "$this")
}

fun Any.d(tag: String? = null) {
    Log.d(tag ?: "DEBUG", "$this")
}

/**
 * Json 日志
 **/
fun Any.jsonLog(tag: String? = null) {
    Log.d(tag ?: "toJson", Gson().toJson(this).toString())
}

/**
 * true 执行
 **/
fun Any.isTrue(block: (Boolean)->Unit) {
    // The condition holds only for a Boolean true, so block always receives true.
    if (this == true) block(true)
}

fun Any.show() {
    // Uses the application context, so it needs no Activity and shows the receiver's toString.
    Toast.makeText(AppGlobal.context, this.toString(), Toast.LENGTH_SHORT).show()
}

/**
 * dp sp转px
 **/
val Int.dp: Int get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().getDisplayMetrics()).toInt()
/**
 * Uses system display metrics rather than the app's resources, and toInt truncates. For example,
 * at density 1.5, 3.dp gives 4.5, which becomes 4.
 */
val Int.sp: Int get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().getDisplayMetrics()).toInt()

/**
 * Json
 **/
inline fun <reified T> String.jsonToList(): List<T> = Gson().fromJson(this, object : TypeToken<List<T>>() {}.type)

/**
 * Inline reified lets the anonymous TypeToken capture the concrete element type, which generic
 * erasure would otherwise lose.
 */
inline fun <reified T> String.jsonToArrayList(): ArrayList<T> = Gson().fromJson(this, object : TypeToken<ArrayList<T>>() {}.type)

inline fun <reified T> String.jsonToMutableList(): MutableList<T> = Gson().fromJson(this, object : TypeToken<MutableList<T>>() {}.type)

fun Any.toJson(): String {
    return Gson().toJson(this).toString()
}

/**
 * 同上，以参数形式调用
 */
@JvmName("toJsonOf")
fun toJson(any: Any): String = any.toJson()

/**
 * T::class.java carries no type arguments, so collections should go through the list helpers
 * instead.
 */
inline fun <reified T> String.jsonToObject(): T {
    val gson = Gson()
    return gson.fromJson(this, T::class.java)
}

/**
 * 保存MMKV
 **/
fun Any.putMMKV(key: String) {
    // Float is written natively here, but getMMKV has no Float branch.
    when (this) {
        is Boolean -> XUtil.mmkv.putBoolean(key, this)
        is Int -> XUtil.mmkv.putInt(key, this)
        is Long -> XUtil.mmkv.putLong(key, this)
        is Float -> XUtil.mmkv.putFloat(key, this)
        is String -> XUtil.mmkv.putString(key, this)
        else -> XUtil.mmkv.putString(key, Gson().toJson(this).toString())
    }
}

/**
 * 同上，以参数形式调用：putMMKV(value, key)
 */
@JvmName("putMMKVOf")
fun putMMKV(value: Any, key: String) = value.putMMKV(key)

/**
 * 保存SP
 **/
fun Any.putSP(key: String) {
    // Writes to the "ACCESS" preferences file. commit writes synchronously on the calling thread.
    val sp = AppGlobal.context
        .getSharedPreferences("ACCESS", Context.MODE_PRIVATE)
        .edit()
    when (this) {
        is Boolean -> sp.putBoolean(key, this)
        is Int -> sp.putInt(key, this)
        is Long -> sp.putLong(key, this)
        is Float -> sp.putFloat(key, this)
        is String -> sp.putString(key, this)
        else -> sp.putString(key, Gson().toJson(this).toString())
    }
        .commit()
}

/**
 * 获取SP
 **/
fun getSPBoolen(key: String, name: String = "ACCESS") = AppGlobal.context
    .getSharedPreferences(name, Context.MODE_PRIVATE)
    .getBoolean(key, false)

/**
 * Reads from the "FIT_FRAME" preferences file and returns null when the key is absent.
 */
fun getSPString(key: String) = AppGlobal.context
    .getSharedPreferences("FIT_FRAME", Context.MODE_PRIVATE)
    .getString(key, null)

/**
 * md5
 */
@Throws(NoSuchAlgorithmException::class)
fun md5(content: String): String {
    val md = MessageDigest.getInstance("MD5")
    val bytes = md.digest(content.toByteArray(Charsets.UTF_8))
    val md5 = StringBuilder(2 * bytes.size)
    for (b in bytes) {
        // Works for negative bytes by keeping only the last two hex digits. For example, -1 gives
        // "ffffffff", which becomes "ff", and 5 gives "5", which is padded to "05".
        var tmp = Integer.toHexString(b.toInt())
        if (b < 0x10) tmp = "0$tmp"
        md5.append(tmp.substring(tmp.length - 2))
    }
    return md5.toString()
}

/**
* --------MMKV - start ---------------
*/
fun mmkvString(key: String): String  = getMMKV(key, "")

/**
 * A missing key returns the default of 0L, 0 or false.
 */
fun mmkvLong(key: String): Long  = getMMKV(key, 0L)
fun mmkvInt(key: String): Int  = getMMKV(key, 0)
fun mmkvBoolean(key: String): Boolean  = getMMKV(key, false)

/**
 * MMKV 清空
 */
fun mmkvClear(key: String? = null) {
    // A null or empty key wipes the whole MMKV store. Otherwise only that one key is removed.
    if (key.isNullOrEmpty()) {
        XUtil.mmkv.clearAll()
    } else {
        XUtil.mmkv.removeValueForKey(key)
    }
}

/**
 * The cast is unchecked. A default of any other type, Float included, is returned without reading
 * storage.
 */
fun <T> getMMKV(key: String, defaultValue: T): T {
    return when (defaultValue) {
        is Boolean -> XUtil.mmkv.getBoolean(key, defaultValue) as T
        is Long -> XUtil.mmkv.getLong(key, defaultValue) as T
        is Int -> XUtil.mmkv.getInt(key, defaultValue) as T
        is String -> XUtil.mmkv.getString(key, defaultValue) as T
        else -> defaultValue
    }
}
/**
 * --------MMKV - end ---------------
 */
