/*
 * Holds the form rows as a LiveData list of InputData, plus a separate list of ModelParam values
 * keyed by modelId. Callers change rows in place, either by appending rows built from
 * comma-separated fields or by rewriting rows that match a key. After each change they reassign
 * the list to the LiveData so observers redraw. The param list is not observed; callers read it
 * through a lookup and write it through an update-or-append.
 */
package com.aldelin.cmm.app.newep.ui.common

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.logic.model.ModelParam

open class CommonCheckViewModel:BaseViewModel() {

    val info:MutableLiveData<MutableList<InputData>> = MutableLiveData()

    /**
     * Ep model param save
     */
    val modelParams = arrayListOf<ModelParam>()

    /**
     * Splits content, value and paramsKtx on commas and pairs the parts by index, so value and
     * paramsKtx need at least as many parts as content, and paramsKtx must be non-null. Example:
     * content "A,B", value "3,5", paramsKtx "x,y", with a row titled "A" already present, adds
     * only B with key "childs1", value "5" and tag "y". Nothing is added when info has no value.
     */
    fun editobjectTypesInfo(inputData: InputData) {
        val data = info.value

        val splitTitles = inputData.content?.split(",")
        val splitChilds = inputData.value.split(",")
        val splitTags = inputData.paramsKtx!!.split(",")
        data?.let {
            splitTitles?.forEachIndexed{ index, title ->
                var isExist = false
                data.forEach{d->
                    if(title == d.title) {
                        isExist = true
                    }
                }
                if(!isExist) {
                    data.add(InputData(1,
                        title,
                        "childs$index",
                        splitChilds[index],
                        content = "去编辑", inputType = InputType.UNKNOWN, paramsKtx = splitTags[index]
                    ))
                }
            }
            // Reassigning the same list re-emits it so observers redraw.
            info.value = data
        }
    }

    /**
     * Scans every entry and keeps the last match, so with duplicate ids the later one wins;
     * returns null when none matches.
     */
    fun findModelParam(modelId: Int) :ModelParam? {
        var modelParam: ModelParam? = null
        modelParams.forEach {
            if(it.modelId != null) {
                if(it.modelId == modelId) {
                    modelParam = it
                }
            }
        }
        return modelParam
    }

    /**
     * Rewrites every row whose key matches; leaving content out sets it to null.
     */
    fun updateItem(key:String, value:String, content:String? = null) {
        info.value?.forEach {
            if(it.key == key) {
                it.content = content
                it.value = value
            }
        }
        info.value = info.value
    }

    /**
     * Replaces each entry with the same modelId in place, otherwise appends, so one call never
     * adds a duplicate id.
     */
    fun updateParam(modelParam: ModelParam){
        var isExist = false
        modelParams.forEachIndexed { index, param ->
            if(param.modelId == modelParam.modelId) {
                modelParams[index] = modelParam
                isExist = true
            }
        }
        if(!isExist) modelParams.add(modelParam)
    }
}
