/*
 * Keeps the form state for a gathering screen as a list of InputData rows in infoDatas. The first
 * three rows are fixed (date, area, address), and business rows follow, added one by one through
 * addInfo or rebuilt from a saved record by queryDetail. Results edited per model are gathered in
 * modelResults through updateInfo, and saveInfo sends them with the date, org and address read
 * from a submitted map. Rows are changed in place, then infoDatas.value is set again so observers
 * redraw.
 */
package com.aldelin.cmm.app.newall.ui.gather

import androidx.lifecycle.MutableLiveData

import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newall.R
import com.aldelin.cmm.app.newall.logic.AllRepository
import com.aldelin.cmm.app.newall.logic.model.ModelBody
import com.aldelin.cmm.app.newall.logic.model.ModelResult

class GatherViewModel(private val allRepository: AllRepository) : BaseViewModel() {

    /**
     * Set to true only when the repository returns a non-null, non-empty save result, and never
     * reset here.
     */
    val saveFinish = MutableLiveData<Boolean>()

    // 只有第一条业务信息带分组标题
    private var infoCount = 0
    val infoDatas = MutableLiveData<MutableList<InputData>?>()

    /**
     * Null until queryDetail loads a record; queryItemData and queryItemResult read from it.
     */
    var modelBody: ModelBody? = null

    /**
     * Holds at most one result per modelId, because updateInfo removes any earlier entry before
     * adding.
     */
    val modelResults = arrayListOf<ModelResult>()


    val selectOrg = MutableLiveData<OrgModel>()

    init {
        val orgCode = orgId()
        // Row order matters: updateOrg, loadOrgModel and queryDetail address these rows by index
        // 0, 1 and 2.
        val inputDatas = arrayOf(
            InputData(
                1L,
                "采集时间",
                "collectDate",
                inputType = InputType.DATE,
                label = "基本信息",
                required = true
            ), InputData(
                1L,
                "所属辖区",
                "orgId",
                orgCode,
                inputType = InputType.AREA,
                required = true
            ), InputData(
                1L,
                "对象地址",
                "addressId",
                inputType = InputType.ADDRESS,
                required = true
            )
        )
        infoDatas.value = inputDatas.toMutableList()
    }

    fun updateOrg(org: OrgModel) {
        selectOrg.value = org
        // On the area row, value holds the org id and content holds the name shown.
        infoDatas.value?.get(1)?.run {
            value = org.id.toString()
            content = org.orgName
        }
        // The address row gets the org id in paramsKtx, so org 42 gives "42".
        infoDatas.value?.get(2)?.paramsKtx = org.id.toString()
        // The rows were changed in place, so the same list is set again to notify observers.
        infoDatas.value = infoDatas.value
    }

    fun loadOrgModel() {
        launch {
            // Runs in a coroutine and shows the fetched org's name on the area row; that row's
            // value stays as it was set in init.
            selectOrg.value = allRepository.queryOrgById(orgId().toInt())
            infoDatas.value?.get(1)?.run {
                content = selectOrg.value?.orgName
            }
            infoDatas.value = infoDatas.value
        }
    }

    fun clearInfo() {
        infoDatas.value = arrayListOf()
    }

    fun updateInfo(modelResult: ModelResult) {
        val value = infoDatas.value
        value?.forEach {
            // Rows are matched by id against modelId, and each match is marked as edited with text
            // and colour.
            if (it.id == modelResult.modelId.toLong()) {
                it.content = "已编辑"
                it.colorRes = R.color.c_main
            }
        }

        // A new result replaces any earlier one for the same modelId.
        modelResults.removeAll { it.modelId == modelResult.modelId }
        modelResults.add(modelResult)

        infoDatas.value = value
    }

    fun addInfo(inputData: InputData) {
        val value = infoDatas.value
        // The check compares the value field, so a row whose value already appears in the list is
        // ignored.
        if (value != null && value.any { it.value == inputData.value }) {
            return
        }
        // Only the first business row gets the group label; queryDetail shares this counter.
        if (infoCount == 0) {
            inputData.label = "业务信息"
            infoCount++
        }
        value?.add(inputData)
        log("-------------> 1111111111 hhhhh" + value?.size)
        infoDatas.value = value
    }

    fun saveInfo(map: Map<String, String>) {
        launch {
            val modelB = ModelBody(
                map["addressId"] ?: error(""),
                map["collectDate"] ?: error(""),
                map["orgId"] ?: error(""),
                modelResults
            )
            val saveInfo = allRepository.saveInfo(modelB)
            if (!saveInfo.isNullOrEmpty()) {
                saveFinish.value = true
            }
        }
    }

    fun queryDetail(id: Long) {
        launch {
            val recordDetail = allRepository.queryRecordDetail(id)
            modelBody = recordDetail
            log("记录详情----------> $modelBody")
            val value = infoDatas.value
            modelBody?.run {
                if (value != null) {
                    // The three fixed rows are filled from the loaded record, and the org id is
                    // also copied into the address row's paramsKtx.
                    value[0].value = collectDate
                    value[1].value = orgId
                    value[1].content = orgName
                    value[2].value = addressId
                    value[2].content = addressInfo
                    value[2].paramsKtx = orgId
                    selectModels.forEach {
                        // The row id is the modelId, so updateInfo can find the row later, and its
                        // value is the modelId as text, which the duplicate check in addInfo
                        // compares against.
                        val inputData = InputData(
                            it.modelId.toLong(),
                            it.modelName!!,
                            "editor",
                            it.modelId.toString(),
                            "去查看",
                            inputType = InputType.UNKNOWN,
                            maxLength = 250,
                            // 这个是大类ID
                            paramsKtx = it.modelBigId.toString()
                        )
                        // The post-increment labels the row only while the count is still 0.
                        if (infoCount++ == 0) {
                            inputData.label = "业务信息"
                        }
                        value.add(inputData)
                    }
                }
                infoDatas.value = value
            }
        }
    }


    /**
     * Returns the item list of the last matching selected model, or null when no record is loaded
     * or nothing matches.
     */
    fun queryItemData(modelId: Int): ArrayList<ItemModel>? {
        log("$modelId -----> $modelBody")
        var list: ArrayList<ItemModel>? = null
        modelBody?.run {
            selectModels.forEach {
                if (it.modelId == modelId) {
                    it.itemList?.itemsParamsList?.let { items -> list = items }
                }
            }
        }
        return list
    }

    fun queryItemResult(modelId: Int): ModelResult? {
        log("$modelId -----> $modelBody")
        var invoke: ModelResult? = null
        modelBody?.run {
            selectModels.forEach {
                if (it.modelId == modelId) {
                    invoke = it
                }
            }
        }
        // Results edited in this session are used only when the loaded record has no match for the
        // modelId.
        if (invoke == null) {
            modelResults.forEach {
                if (it.modelId == modelId) {
                    invoke = it
                }
            }
        }
        return invoke
    }

}
