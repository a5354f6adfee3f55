/*
 * Handles the MODULE_LOCATION_DATA_SHARE broadcast by reading latitude and longitude from the
 * "location" string list. Each valid pair is saved with the stored userId under LOCATION_INFO. The
 * pair is only published on the "location" LiveBus channel when the coordinates differ from the
 * last published pair or more than five minutes have passed since then.
 */
package com.aldelin.cmm.module.home.logic.reciver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dortania.cmm.lib.common.logic.tools.LiveBus
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.logic.pojo.LocationParams

class DataReciver: BroadcastReceiver() {
    private var oldLocation = LocationParams("0", "0", "")
    /**
     * A zero start makes the first broadcast always pass the five-minute check.
     */
    private var locationTime: Long = 0
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            if (intent.action == "MODULE_LOCATION_DATA_SHARE") {
                if (intent.hasExtra("location")) {
                    intent.getStringArrayListExtra("location")?.let { list ->
                        val lat = list.getOrNull(0) ?: return@let
                        val lon = list.getOrNull(1) ?: return@let
                        val userId = mmkvString("userId")
                        val param = LocationParams(lat = lat, lon = lon, userId = userId)
                        putMMKV(param, "LOCATION_INFO")
                        val currentTime = System.currentTimeMillis()
                        // 5 * 60 * 1000 is 300000 ms. For example, unchanged coordinates arriving
                        // 200000 ms after the last publish are stored but not published.
                        if (currentTime - locationTime > 5 * 60 * 1000 || param.lat != oldLocation.lat || param.lon != oldLocation.lon){
                            locationTime = currentTime
                            oldLocation = param
                            LiveBus.getChanel<LocationParams>("location").value = param
                        }
                    }
                }
            }
        }
    }
}
