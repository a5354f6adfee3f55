/*
 * Fetches one page of visit entries for the current org and publishes its rows through datas for
 * the list screen.
 */
package com.aldelin.cmm.app.newep.ui.visit.fixed

import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.VisitFixed

class VisitFixedViewModel(private val epRepository: EPRepository) :
    BaseListViewModel<VisitFixed>() {

    fun queryList(page: Int) {
        launch {
            val pageInfo = epRepository.queryVisitClassify(page, orgId())
            // Only this page's rows are assigned.
            datas.value = pageInfo.rows
        }
    }
}
