/*
 * Hands out one shared MutableLiveData per string key, creating it on first request, so senders
 * and observers using the same key meet on the same object.
 */
package com.dortania.app.kotlin.framework.utils

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.ktx.log

/**
 * LiveData 消息总线
 */
class LiveDataBus private constructor() {

    companion object{
        /**
         * Lives in the companion, so its entries are shared by every LiveDataBus instance.
         */
        private val map: MutableMap<String, MutableLiveData<out EvenData>> = LinkedHashMap()
        private var instance : LiveDataBus? = null

        private fun getInstance(): LiveDataBus {
            if (instance == null) {
                instance =
                    LiveDataBus()
            }
            return instance as LiveDataBus
        }

        /**
         * 得到总线
         */
        fun get():LiveDataBus{
            log("${getInstance().hashCode()} hashCode ---->")
            return getInstance()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : EvenData> getData(key: String)  : MutableLiveData<T> {
        // The first call for a key fixes the stored object; later calls reuse it whatever T they
        // ask for.
        if (!map.containsKey(key)) {
            map[key] = MutableLiveData<T>()
        }
        return map[key] as MutableLiveData<T>
    }
}
