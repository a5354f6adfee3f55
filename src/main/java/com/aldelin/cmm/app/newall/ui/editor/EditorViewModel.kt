/*
 * Holds the editor's state: the raw item list, loaded from the repository or taken from a saved
 * result, and the input rows built from it for the form. loadData fetches a model's items, copies
 * in matching saved values from modelParams, and publishes them in dataModels. The screen observes
 * dataModels and then calls switchData, which converts each item into an InputData row and
 * publishes the rows in dataInfo. For saved values to be merged, modelParams must be set before
 * loadData runs.
 */
package com.aldelin.cmm.app.newall.ui.editor

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.model.ModelValue
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newall.logic.AllRepository
import com.aldelin.cmm.app.newall.logic.model.ModelParams

class EditorViewModel(private val allRepository: AllRepository) : BaseViewModel() {

    val dataInfo: MutableLiveData<MutableList<InputData>> = MutableLiveData(mutableListOf())
    val dataModels: MutableLiveData<ArrayList<ItemModel>> = MutableLiveData(arrayListOf())

    var modelParams: ModelParams? = null

    fun switchData(action: String) {
        // Both LiveData fields start with empty lists, so these non-null assertions hold unless
        // null is assigned to them.
        val models: ArrayList<ItemModel> = dataModels.value!!
        val inputData: MutableList<InputData> = dataInfo.value!!
        if (models.isNotEmpty()) {
            for (item: ItemModel in models) {
                "InputItem --------> $item".log()
                // Rows are appended to the list already held in dataInfo, and that same list
                // object is posted again.
                inputData.add(
                    InputData(
                        item.itemId,
                        item.itemLabel,
                        "editor",
                        item.itemValue ?: "",
                        item.itemValue,
                        action != "view",
                        item.itemTextSize.run {
                            // An empty size text falls back to 50; for example, "200" gives 200.
                            if (length > 0) {
                                toInt()
                            } else {
                                50
                            }
                        },
                        inputType = when (item.itemDataType) {
                            // Codes 2 and 3 both map to DICT, and 4 and 5 both map to INPUT; only
                            // code 5 also sets vertical. Codes not listed, such as 7 or 8, become
                            // UNKNOWN.
                            1 -> InputType.RADIO_IF
                            2 -> InputType.DICT
                            3 -> InputType.DICT
                            4 -> InputType.INPUT
                            5 -> InputType.INPUT
                            6 -> InputType.DATE
                            9 -> InputType.ADDRESS
                            else -> {
                                InputType.UNKNOWN
                            }
                        },
                        verifyType = item.verifyType,
                        vertical = item.itemDataType == 5,
                        required = item.isRequired
                    )
                )
            }
            dataInfo.value = inputData
        }
    }

    fun getValueByType(item: ItemModel): String {
        // Yes/no items are shown as text
        if (item.itemDataType == 1) {
            // Only the value "1" gives the yes text; any other non-null value gives the no text,
            // and a null value falls through to an empty string.
            item.itemValue?.let {
                return if (it == "1") "是" else "否"
            }
        }
        return item.itemValue ?: ""
    }

    /**
     * Loads the model's items and fills in values already saved in [modelParams].
     */
    fun loadData(modelId: Int) {
        launch {
            // This runs inside launch, so the results arrive after loadData has returned.
            val models: ArrayList<ItemModel> = allRepository.findModelItemList(modelId)
            var paramsList: List<ModelValue>? = null
            modelParams?.apply {
                paramsList = itemsParamsList
            }
            models.forEach { model ->
                paramsList?.forEach { parmas ->
                    if (model.itemId == parmas.itemId) {
                        // If several saved values share an item id, the last one in the list wins;
                        // items with no match keep the value they were loaded with.
                        model.itemValue = parmas.itemValue
                    }
                }
            }
            // Publishing here triggers the screen's observer, which turns these items into input
            // rows through switchData.
            dataModels.value = models
        }
    }

    fun pushModels() {

    }

    fun bindResult(modelParams: ModelParams) {


    }
}
