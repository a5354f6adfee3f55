/*
 * Loads a unit's detail and its visit list from EPRepository inside launch, publishing results
 * through unit and the inherited datas.
 */
package com.aldelin.cmm.app.newep.ui.visit.home

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.VisitFixed
import com.aldelin.cmm.app.newep.logic.model.VisitItem

class UnitHomeViewModel(private val epRepository: EPRepository) : BaseListViewModel<VisitItem>() {

    val unit: MutableLiveData<VisitFixed> = MutableLiveData()

    fun loadListData(page: Int, id: Long) {
        launch {
            // Replaces datas with only the requested page's rows, queried by page number and
            // bussinessId.
            datas.value = epRepository.queryVisitList(
                mutableMapOf(
                    "page" to page.toString(),
                    "bussinessId" to id.toString()
                )
            ).rows
        }
    }

    fun loadDetail(id:Long){
        launch {
            // The detail is fetched first, then page 1 of the list, one after the other in the
            // same coroutine.
            unit.value=epRepository.queryUnitDetail(id)
            datas.value = epRepository.queryVisitList(
                mutableMapOf(
                    "page" to "1", "bussinessId" to id.toString()
                )
            ).rows
        }
    }
}
