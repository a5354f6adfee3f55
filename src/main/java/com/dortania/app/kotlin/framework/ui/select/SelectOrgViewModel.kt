/*
 * Loads org rows for SelectOrgActivity, and each load replaces the LiveData value with one batch:
 * the root org alone, or one parent's children.
 */
package com.dortania.app.kotlin.framework.ui.select

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.logic.CommonRepositoty
import com.dortania.app.kotlin.framework.model.OrgModel

class SelectOrgViewModel(private val commonRepositoty: CommonRepositoty) : BaseViewModel() {

    val datas = MutableLiveData(arrayListOf<OrgModel>())

    /**
     * Read once at construction; loadOrgById converts it with toInt on every call.
     */
    var orgId = orgId()
    fun loadOrgById() {
        launch {
            val id = orgId.toInt()
            val data = commonRepositoty.queryOrgById(id)
            datas.value = arrayListOf(data)
        }
    }

    fun loadOrgChilds(orgId: Int) {
        launch {
            val bean = commonRepositoty.queryOrgChild(orgId)
            datas.value = bean
        }
    }
}
