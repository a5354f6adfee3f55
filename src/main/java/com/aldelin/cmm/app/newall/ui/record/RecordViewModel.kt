/*
 * Keeps filter state for a paged list of Record items and fills it from AllRepository.
 * Construction looks up the selected organisation; loadListData then queries one page using that
 * organisation's id with modelSeq and starCollectDate, so it needs seleOrg set first.
 */
package com.aldelin.cmm.app.newall.ui.record

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.dortania.app.kotlin.framework.model.OrgModel
import com.aldelin.cmm.app.newall.logic.AllRepository
import com.aldelin.cmm.app.newall.logic.model.ConfigModel
import com.aldelin.cmm.app.newall.logic.model.Record

class RecordViewModel(private val allRepository: AllRepository) : BaseListViewModel<Record>() {
    var modelSeq=MutableLiveData<String>()
    var seleOrg=MutableLiveData<OrgModel>()
    var starCollectDate=MutableLiveData<String>()
    var models=MutableLiveData<ArrayList<ConfigModel>>()

    init {
        loadOrgById()
    }

    fun loadListData(page: Int) {
        launch {
            // With no organisation selected, let is skipped and datas becomes null rather than
            // keeping old rows.
            datas.value=seleOrg.value?.let {
                allRepository.queryRecords(page, modelSeq.value, it.id,starCollectDate.value).rows
            }
        }
    }

    fun loadModels(){
        launch {
            models.value=allRepository.queryModels()
        }
    }

    fun loadOrgById(){
        launch {
            // A null orgId() leaves seleOrg unset.
            orgId()?.let {
                seleOrg.value=allRepository.queryOrgById(it.toInt())
            }
        }
    }

    fun loadOrgChilds(){
        launch {
            seleOrg.value?.let {
                val queryOrgChild = allRepository.queryOrgChild(it.id)
            }
        }
    }

}
