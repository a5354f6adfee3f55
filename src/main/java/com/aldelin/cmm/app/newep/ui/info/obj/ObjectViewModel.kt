/*
 * Holds a fixed six-field input form, a paged list of ObjectItem rows and a save result, each as
 * LiveData for a screen to observe. loadListData and saveObject run EPRepository calls inside
 * launch and publish the results into datas and saveSuccess. updateOrg writes a chosen
 * organisation into the first form entry and reassigns the list so observers redraw.
 */
package com.aldelin.cmm.app.newep.ui.info.obj

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.ObjectItem

class ObjectViewModel(
        private val epRepository: EPRepository
) : BaseListViewModel<ObjectItem>() {

    /**
     * Form entries in display order; index 0 is the entry that updateOrg overwrites.
     */
    val info = MutableLiveData<List<InputData>>()

    val saveSuccess = MutableLiveData<String>()

    init {
        // Built as a mutable list so updateOrg can edit entries in place; all but the last entry
        // are marked required.
        info.value = mutableListOf(
                InputData(1L, "对象名称", "companyName", required = true),
                InputData(1L, "对象地址", "fullAddress", required = true),
                InputData(1L, "联系人", "contacts", required = true),
                // 2 selects the numeric keyboard
                InputData(1L, "联系人电话", "phone", required = true),
                InputData(1L, "是否有营业执照", "isLicense", inputType = InputType.RADIO_IF, required = true),
                InputData(1L, "说明", "remark", vertical = true)
        )
    }

    fun loadListData(page: Int, keyWork: String? = null) {
        launch({
            // Replaces datas with this page's rows rather than appending; orgId() is narrowed to
            // Int and keyWork is passed on as given, null by default.
            datas.value = epRepository.queryObjectList(page, keyWork, orgId().toInt()).rows
        })
    }

    fun saveObject(json: String) {
        launch({
            // The string must parse to a JSON object, otherwise asJsonObject throws inside the
            // launched block.
            saveSuccess.value = epRepository.saveObject(
                    JsonParser().parse(json).asJsonObject
            )
        })
    }

    fun updateOrg(org: OrgModel) {
        val value = info.value
        // The org id is stored as text in value and the name in content; if info holds null these
        // writes are skipped, and reassigning the same list still notifies observers.
        value?.get(0)?.value = "${org.id}"
        value?.get(0)?.content = org.orgName
        info.value = value
    }

}
