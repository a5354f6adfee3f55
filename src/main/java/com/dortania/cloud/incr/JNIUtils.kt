/*
 * Loads native-lib on first use and exposes its two native functions.
 */
package com.dortania.cloud.incr

object JNIUtils {
    init {
        System.loadLibrary("native-lib")
    }

    external fun stringFromJNI(): String


    external fun bsPath(oldApk : String, patch:String , output: String): Int


}
