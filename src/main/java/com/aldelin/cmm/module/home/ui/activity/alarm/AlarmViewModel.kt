/*
 * Loads alarm and help lists for the organisation id stored under "orgId" and publishes them
 * through LiveData.
 */
package com.aldelin.cmm.module.home.ui.activity.alarm

import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.Alarm
import com.aldelin.cmm.module.home.logic.pojo.Help

class AlarmViewModel(val repository: HomeRepository) : XViewModel() {

    val alarmDatas = MutableLiveData<List<Alarm>>()
    val helpDatas = MutableLiveData<List<Help>>()

    fun queryAlarmList() {
        launch {
            val param = mutableMapOf("orgId" to mmkvString("orgId"))
            val result = mutableListOf<Alarm>()
            // The map is used only for its side effect; elements holding 2 and 3 users flatten
            // into one list of 5.
            repository.queryAlarmList(param).map {
                result.addAll(it.funOrgUserList)
            }
            // An empty response publishes an empty list.
            alarmDatas.value = result
        }
    }

    fun queryHelpList() {
        launch {
            val param: MutableMap<String, String> = mutableMapOf("orgId" to mmkvString("orgId"))
            helpDatas.value = repository.queryHelpList(param).map {
                // Mutates each item in place: showCall is true only for a non-empty contactPhone.
                it.apply { it.showCall = contactPhone.isNotEmpty() }
            }.toMutableList()
        }
    }

}
