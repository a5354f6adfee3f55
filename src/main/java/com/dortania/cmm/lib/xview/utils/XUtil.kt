/*
 * Converts dp and sp values to pixels through extension properties on numeric types and plain
 * functions for Java callers.
 */
package com.dortania.cmm.lib.xview.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Resources.getSystem() supplies system display metrics, so density or font-scale overrides held
 * by a specific Context are not reflected.
 */
val Int.sp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

val Int.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

val Float.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

val Double.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * dp、sp 转 px
 */
@JvmName("getDpOf")
fun getDp(value: Number): Float = value.toFloat().dp

/**
 * JvmName avoids a JVM signature clash with the Int.dp getter, which also compiles to getDp(int).
 */
@JvmName("getDpOfInt")
fun Int.getDp(): Float = this.dp

/**
 * It is renamed because the Int.sp getter already compiles to getSp(int).
 */
@JvmName("getSpOf")
fun getSp(value: Int): Float = value.sp
