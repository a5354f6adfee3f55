/*
 * Holds the list filters and turns them into the query for the visit list. Any filter that is null
 * is left out of the request, and page is always sent as a string. Each load replaces the current
 * value of datas with the returned rows.
 */
package com.aldelin.cmm.app.newep.ui.visit.list

import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.VisitItem

class VisitViewModel(private val epRepository: EPRepository) : BaseListViewModel<VisitItem>() {

    var isCheck: String? = null
    var pollutionType: String? = null
    var visitDateUnit: String? = null

    /**
     * 加载走访列表
     */
    fun loadListData(page: Int) {
        launch {
            val params = mutableMapOf("page" to page.toString())
            isCheck?.let {
                params["isCheck"] = it
            }
            pollutionType?.let {
                params["pollutionType"] = it
            }
            visitDateUnit?.let {
                params["visitDateUnit"] = it
            }

            datas.value = epRepository.queryVisitList(params).rows
        }
    }
}
