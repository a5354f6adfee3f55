/*
 * Writes one fixed line at error level under the KOTLIN-Frame tag.
 */
package com.dortania.cmm.lib.frame

import android.util.Log

object TestFrame {
    fun printABC() {
        Log.e("KOTLIN-Frame", "---------------Print------->>>>>Frame")
    }
}
