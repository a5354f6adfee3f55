/*
 * Koin module that provides the default MMKV instance as a singleton.
 */
@file:JvmName("XUtilKt")

package com.dortania.cmm.lib.frame.xutil

import com.tencent.mmkv.MMKV
import org.koin.dsl.module

val mmkvModule = module { single { MMKV.defaultMMKV() } }
