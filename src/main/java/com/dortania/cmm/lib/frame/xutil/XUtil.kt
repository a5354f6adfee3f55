/*
 * Gives one lazily created default MMKV store, initializing MMKV with the app context on first
 * access.
 */
package com.dortania.cmm.lib.frame.xutil

import com.dortania.cmm.lib.frame.AppGlobal
import com.tencent.mmkv.MMKV

object XUtil {
    val mmkv: MMKV by lazy {
        MMKV.initialize(AppGlobal.context)
        MMKV.defaultMMKV()
    }
}
