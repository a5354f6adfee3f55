/*
 * Fetches the monthly work summary from EPRepository and publishes it through resultLiveData for
 * MainActivity.
 */
package com.aldelin.cmm.app.newep.ui.main

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.MainResult

class MainViewModel(
        private val epRepository: EPRepository
) : BaseViewModel() {

    val resultLiveData = MutableLiveData<MainResult>()

    fun queryResult() {
        launch({
            // Assigned inside launch; each call replaces the previous summary.
            resultLiveData.value = epRepository.queryMonthWork()
        })
    }

}
