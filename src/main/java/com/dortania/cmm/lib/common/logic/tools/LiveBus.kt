/*
 * Keeps one shared MutableLiveData per string key, created on first request, so all callers using
 * a key share one channel.
 */
package com.dortania.cmm.lib.common.logic.tools

import androidx.lifecycle.MutableLiveData

object LiveBus {

    private val bus = mutableMapOf<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getChanel(target: String): MutableLiveData<T> {
        if (!bus.containsKey(target)) {
            bus[target] = MutableLiveData()
        }
        return bus[target] as MutableLiveData<T>
    }

}
