/*
 * Holds the state of a multi-tab check form: the check categories shown as tabs, each tab's input
 * rows and attachments keyed by category id as a string, and the filled-in results gathered in
 * modelParam. loadData fills the tabs either from results already in modelParam or from the
 * repository. loadItem then loads one tab's rows on demand, and switchData turns repository items
 * into InputData rows. Screens observe the LiveData from getDataInput and getDataAttach, which are
 * created on first request and reused when data arrives. nextOrSubmit asks the current tab to
 * verify, and updataResult stores that tab's values.
 */
package com.aldelin.cmm.app.newep.ui.check

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputDict
import com.dortania.app.kotlin.framework.widget.input.InputField
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.CaseType
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.logic.model.SingleModel

class CheckViewModel constructor(private val epRepository: EPRepository) : BaseViewModel() {
    var tabPosition: Int = 0
    /**
     * Collects one SingleModel per category through updataResult; once it is non-empty, loadData
     * rebuilds the tabs from it instead of querying.
     */
    var modelParam: ModelParam = ModelParam(secModelParams = arrayListOf())
    val oneDatas: MutableLiveData<ArrayList<CaseType>> = MutableLiveData()
    /**
     * Keyed by category id as a string, such as "12". getDataInput and switchData share these
     * LiveData objects, so an observer attached early still receives rows loaded later.
     */
    val inputDatas: MutableMap<String, MutableLiveData<ArrayList<InputData>>> = mutableMapOf()
    val attachDatas: MutableMap<String, MutableLiveData<ArrayList<AttachResult>>> = mutableMapOf()
    // Each item's own data type code by item id, which the input rows do not keep (2 and 3, 4 and 5 share a row type).
    val itemTypes: MutableMap<Long, Int> = mutableMapOf()
    val verifySuccess: MutableLiveData<Boolean> = MutableLiveData()
    val verifyTab: MutableLiveData<Int> = MutableLiveData()
    var action: String = "view"


    /**
     * Only publishes the current tab index so observers can verify that tab; it does not move to
     * another tab or submit anything itself.
     */
    fun nextOrSubmit() {
        verifyTab.value = tabPosition
        log("验证下一个---------->  " + tabPosition)
    }

    fun updataResult(caseType: CaseType, modelDatas: ArrayList<ItemModel>, files: ArrayList<AttachResult>? = null) {

        var have = false
        // The loop does not stop at the first match, so every entry with this category id gets the
        // new values.
        modelParam.secModelParams.forEach {
            if (it.modelSecondId == caseType.id) {
                it.itemsParamsList = modelDatas
                it.fileList = files
                have = true
            }
        }
        if (have.not()) {
            modelParam.secModelParams.add(
                SingleModel(
                    modelDatas,
                    files,
                    caseType.id,
                    caseType.modelName
                )
            )
        }

        // Set after every call, whether an entry was replaced or appended.
        verifySuccess.value = true

    }

    fun loadData(data: InputData) {
        if (modelParam.secModelParams.size > 0) {
            val typeDatas = arrayListOf<CaseType>()

            modelParam.secModelParams.forEach {
                typeDatas.add(
                    CaseType(
                        it.modelSecondId ?: -1,
                        it.modelName ?: it.modelSecondName ?: "",
                        true
                    )
                )
                if (it.itemsParamsList != null) {
                    switchData(
                        it.modelSecondId.toString(),
                        it.itemsParamsList ?: arrayListOf()
                    )
                }

                if (it.fileList != null) {
                    if (attachDatas[it.modelSecondId.toString()] == null) {
                        attachDatas[it.modelSecondId.toString()] = MutableLiveData(it.fileList)
                    } else {
                        attachDatas[it.modelSecondId.toString()]?.value = it.fileList
                    }
                }


            }
            if (typeDatas.size > 0) {
                oneDatas.value = typeDatas
            }
        } else {
            // This runs only when no results are stored yet, and the given value becomes the model
            // id.
            modelParam.modelId = data.value.toInt()
            launch {
                // With no paramsKtx, nothing changes. The text "true", in any case, shows the
                // given entry as a single tab; any other text loads its child categories from the
                // repository.
                data.paramsKtx?.let { paramsKtx ->
                    if (paramsKtx.toBoolean()) {
                        // This appends to the current list. If oneDatas has no value yet, a new
                        // list is started.
                        oneDatas.value = (oneDatas.value ?: arrayListOf()).apply {
                            add(CaseType(data.value.toInt(), data.title, true))
                        }
                    } else {
                        oneDatas.value = epRepository.queryCheckModelsByParentId(data.value)
                    }
                }
            }
        }
    }

    fun loadItem(caseType: CaseType) {
        // Rows already loaded for this tab, including ones restored by loadData, are kept and not
        // queried again; a null or empty list triggers a load.
        if (inputDatas[caseType.id.toString()]?.value.orEmpty().isNotEmpty()) {
            return
        }

        launch {
            switchData(
                caseType.id.toString(),
                epRepository.queryModelList(caseType.id.toString())
            )
        }

    }

    fun getDataInput(id: String): MutableLiveData<ArrayList<InputData>> {
        if (inputDatas.containsKey(id).not()) {
            inputDatas[id] = MutableLiveData()
        }

        return inputDatas[id]!!
    }

    fun getDataAttach(id: String): MutableLiveData<ArrayList<AttachResult>> {
        if (attachDatas.containsKey(id).not()) {
            attachDatas[id] = MutableLiveData()
        }

        return attachDatas[id]!!
    }

    private fun switchData(id: String, models: ArrayList<ItemModel>) {
        val datas = arrayListOf<InputData>()

        // An empty list leaves the tab's current rows untouched rather than clearing them.
        if (models.isNullOrEmpty().not()) {
            models.forEach {
                itemTypes[it.itemId] = it.itemDataType
                // maxLength reads itemTextSize as a number, so "200" gives 200, and an empty size
                // gives 50.
                datas.add(

                    InputData(
                        it.itemId,
                        it.itemLabel,
                        "editor",
                        it.itemValue ?: "",
                        it.itemValue,
                        inputType = when (it.itemDataType) {
                            // Codes with no case here, such as 7 or 8, become UNKNOWN.
                            1 -> InputType.RADIO_IF
                            2 -> InputType.DICT
                            3 -> InputType.DICT
                            4 -> InputType.INPUT
                            5 -> InputType.INPUT
                            6 -> InputType.DATE
                            9 -> InputType.ADDRESS
                            else -> InputType.UNKNOWN
                        },
                        dicts = getDicts(it.itemOptValue),
                        maxLength = if (it.itemTextSize.length > 0) it.itemTextSize.toInt() else 50,
                        verifyType = it.verifyType,
                        required = it.isRequired,
                        isHide = getHide(it.itemField, it.relItemField)
                    )
                )
            }
            if (inputDatas[id] == null) {
                inputDatas[id] = MutableLiveData()
            }

            inputDatas[id]!!.value = datas
        }
    }

    fun updateAttach(id: String, attch: ArrayList<AttachResult>) {
        val datas = arrayListOf<AttachResult>()

        // An empty list leaves the existing attachments as they are; otherwise a new list replaces
        // them, so later adds or removals on attch do not reach the LiveData.
        if (attch.isNullOrEmpty().not()) {
            datas.addAll(attch)
            if (attachDatas[id] == null) {
                attachDatas[id] = MutableLiveData()
            }

            attachDatas[id]!!.value = datas
        }

    }


    fun getHide(itemField: String?, relItemField: String?): Boolean {
        // This matches list entries. For example, relItemField "a,b" with itemField "b" gives true.
        return relItemField != null && itemField != null && relItemField.split(",").contains(itemField)
    }

    /**
     * A null json makes Gson return null, so the result is an empty list; each InputField keeps
     * its field, value and way.
     */
    fun getDicts(json: String?): ArrayList<InputDict> {
        val dicts = arrayListOf<InputDict>()
        Gson().fromJson<ArrayList<InputField>>(
            json,
            object : TypeToken<ArrayList<InputField>>() {}.type
        )?.apply {
            this.forEach {
                dicts.add(InputDict(it.field, it.value, it.way))
            }
        }
        return dicts
    }
}
