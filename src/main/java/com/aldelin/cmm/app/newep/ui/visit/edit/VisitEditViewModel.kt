/*
 * Holds the state behind a visit edit form. That state is a live list of InputData rows (reason,
 * object, date and object-type picker, then one "childs" row per chosen object type) plus a list
 * of ModelParam entries kept by modelId. Row edits change InputData objects in place and then
 * reassign info.value so observers are notified. queryVisitDetail replaces the whole row list,
 * discarding object-type choices that queryvisitRegularly filled in earlier. saveVisit attaches
 * the collected modelParams to the request and posts Finish once the repository call returns.
 */
package com.aldelin.cmm.app.newep.ui.visit.edit

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.model.Finish
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputDict
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.logic.model.VisitRequest

class VisitEditViewModel(private val epRepository: EPRepository) : BaseViewModel() {

    val info = MutableLiveData<List<InputData>>()

    init {
        // Row order matters: setObjInfo addresses the object row by index 1, so inserting a row
        // before it would redirect those writes.
        info.value = mutableListOf(
            InputData(
                1L,
                key = "visitType",
                title = "检查事由",
                inputType = InputType.DICT,
                required = true,
                label = "基本信息",
                dicts = arrayListOf(
                    InputDict("信访投诉", "1"),
                    InputDict("例行巡查", "2"),
                    InputDict("上级交办", "3"),
                    InputDict("其他", "4")
                )
            ),
            InputData(
                1L,
                key = "bussinessId",
                title = "检查对象",
                isEdit = false,
                inputType = InputType.UNKNOWN
            ),
            InputData(
                1L,
                key = "visitDate",
                title = "走访时间",
                inputType = InputType.DATE
            ),
            InputData(
                1L,
                key = "objectTypes",
                title = "对象类别",
                inputType = InputType.DICT,
                isMore = true,
                label = "检查情况"
            )
        )
    }

    /**
     * Writes the chosen object's id and name into the "bussinessId" row and re-posts the list; it
     * throws if info has no value.
     */
    fun setObjInfo(id: Long, name: String) {
        val info = info.value!!
        info[1].value = id.toString()
        info[1].content = name
        this.info.value = info
    }

    // Appends one child entry for every selected object type that is not listed yet
    fun editobjectTypesInfo(inputData: InputData) {
        // The cast relies on the list having been built with mutableListOf, as both the init block
        // and queryVisitDetail do.
        val info = info.value as MutableList<InputData>?
        val name = inputData.content?.split(",")
        // content, value and paramsKtx are parallel comma-separated lists. For example, content
        // "A,B", value "3,7" and paramsKtx "true,false" yield rows A (3, "true") and B (7,
        // "false"). Shorter value or paramsKtx lists throw on indexing.
        val value = inputData.value.split(",")
        val allowEdits = inputData.paramsKtx!!.split(",")
        if (null != info) {
            if (name != null) {
                for ((index, item) in name.withIndex()) {
                    var isContaiin = false
                    info.forEach {
                        // Names are matched against the titles of every row, fixed rows included.
                        // Names that were deselected keep their existing rows.
                        if (item == it.title) {
                            isContaiin = true
                        }
                    }
                    if (!isContaiin) {
                        // The key suffix counts the "childs" rows present at insertion, so with
                        // childs0 and childs1 already there the next row is childs2.
                        info.add(
                            InputData(
                                1L,
                                key = "childs" + info.count { it.key?.startsWith("childs") == true },
                                title = item,
                                value = value[index],
                                content = "去编辑",
                                inputType = InputType.UNKNOWN,
                                isClickable = true,
                                paramsKtx = allowEdits[index]
                            )
                        )
                    }
                }
            }
            this.info.value = info
        }
    }

    val visitRequest = MutableLiveData<VisitRequest>()
    val modelParams = ArrayList<ModelParam>()

    /**
     * Scans the whole list and returns the last entry with that modelId, or null when none
     * matches.
     */
    fun findModelParam(modelId: Int): ModelParam? {
        var modelParam: ModelParam? = null
        for (item in modelParams) {
            if (item.modelId == modelId) {
                modelParam = item
            }
        }
        return modelParam
    }

    /**
     * Every row with this key is updated. Omitting content sets it to null.
     */
    fun updateItem(key: String, value: String, content: String? = null) {
        info.value?.forEach {
            if (it.key == key) {
                it.content = content
                it.value = value
            }
        }
        // Assigning the same list back is what triggers observers after the in-place change.
        info.value = info.value
    }

    /**
     * Replaces every entry with the same modelId in place, or appends when none exists. Setting by
     * index changes no size, so the iteration stays valid.
     */
    fun updateParam(modelParam: ModelParam) {
        var contain = false
        modelParams.forEachIndexed { index, item ->
            if (item.modelId == modelParam.modelId) {
                modelParams[index] = modelParam
                contain = true
            }
        }
        if (!contain) {
            modelParams.add(modelParam)
        }
    }

    /**
     * Rebuilds the "objectTypes" row's choices from the repository result, storing each id and
     * isLeaf flag as strings. A null result leaves the row unchanged.
     */
    fun queryvisitRegularly() {
        launch {
            epRepository.queryvisitRegularly()?.let { data ->
                info.value?.forEach {
                    if (it.key == "objectTypes") {
                        it.dicts = arrayListOf()
                        data.forEach { item ->
                            it.dicts!!.add(
                                InputDict(
                                    item.modelName,
                                    item.id.toString(),
                                    item.isLeaf.toString()
                                )
                            )
                        }
                        info.value = info.value
                    }
                }
            }
        }
    }

    fun saveVisit(visit: VisitRequest) {
        // The request takes the view model's own list, not a snapshot.
        visit.modelParamsList = modelParams
        launch {
            epRepository.saveVisit(visit)
            liveState.value = Finish()
        }
    }

    fun queryVisitDetail(id: Long) {
        launch {
            val visit = epRepository.queryVisitDetail(id)
            // Appends to any entries already held, so loading a detail twice duplicates them.
            modelParams.addAll(visit.modelParamsList)
            val data = mutableListOf(
                InputData(
                    1L,
                    key = "visitType",
                    title = "检查事由",
                    value = visit.visitType,
                    content = visit.visitTypeName,
                    inputType = InputType.DICT,
                    required = true,
                    label = "基本信息"
                ),
                InputData(
                    1L,
                    key = "bussinessId",
                    title = "检查对象",
                    value = visit.bussinessId,
                    isEdit = false,
                    inputType = InputType.UNKNOWN,
                    content = visit.companyName
                ),
                InputData(
                    1L,
                    key = "visitDate",
                    title = "走访时间",
                    value = visit.visitDate,
                    inputType = InputType.DATE
                ),
                InputData(
                    1L,
                    key = "objectTypes",
                    title = "对象类别",
                    content = visit.objectNature,
                    inputType = InputType.DICT,
                    isMore = true,
                    label = "检查情况"
                )
            )
            // Child rows are keyed childs0, childs1 and so on in list order, with content "去查看"
            // and paramsKtx "false", unlike the "去编辑" rows that editobjectTypesInfo adds.
            visit.modelParamsList.forEachIndexed { index, modelParam ->
                data.add(
                    InputData(
                        1L,
                        key = "childs" + index,
                        title = modelParam.modelName ?: "",
                        value = modelParam.modelId.toString(),
                        content = "去查看",
                        inputType = InputType.UNKNOWN,
                        isClickable = true,
                        paramsKtx = false.toString()
                    )
                )
            }
            // The new list replaces the old one entirely, including any objectTypes dicts filled
            // in before.
            info.value = data
            visitRequest.value = visit
        }
    }

}
