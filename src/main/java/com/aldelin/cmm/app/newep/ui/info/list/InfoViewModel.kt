/*
 * Backs an information form and its paged list: the form rows live in `info` as `InputData` items,
 * and the user's choices edit those rows in place. Records are loaded and saved through
 * `EPRepository` inside `launch` blocks. After each in-place edit, the list is assigned back to
 * `info.value` so observers redraw. `modelParams` gathers per-model parameters through
 * `updateParam`, and `saveInfo` attaches them to the request. `queryInfoDetail` rebuilds the rows
 * from a stored record. Fixed insert indexes assume the default row order set in `init`.
 */
package com.aldelin.cmm.app.newep.ui.info.list

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.Finish
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputDict
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.InfoItem
import com.aldelin.cmm.app.newep.logic.model.InfoRequest
import com.aldelin.cmm.app.newep.logic.model.ModelParam

class InfoViewModel(private val epRepository: EPRepository) : BaseListViewModel<InfoItem>() {
    /**
     * When filled only through `updateParam`, this holds at most one entry per `modelId`;
     * `queryInfoDetail` appends with `addAll` and does no such check.
     */
    val modelParams = arrayListOf<ModelParam>()

    var msgType: String? = null
    var isCheck: String? = null
    var visitDateUnit: String? = null
    val info: MutableLiveData<List<InputData>> = MutableLiveData()
    val infoResult = MutableLiveData<InfoRequest>()
    val attachData = MutableLiveData<ArrayList<AttachResult>>()

    /**
     * Rows shown only for source "5", inserted at index 1 right after the source row. The same
     * instances are reused each time, so `containsAll` and `removeAll` find exactly these rows.
     */
    private val assignInfo = arrayListOf(
        InputData(
            1L,
            title = "上级部门",
            key = "superiorDepartment",
            colorRes = R.color.c_main
        ),
        InputData(
            1L,
            title = "联系方式",
            key = "departmentTel"
        )
    )
    /**
     * Rows shown only for source "6", handled the same way as `assignInfo`.
     */
    private val reportInfo = arrayListOf(
        InputData(
            1L,
            title = "群众姓名",
            key = "massesName",
            colorRes = R.color.c_main
        ),
        InputData(
            1L,
            title = "联系方式",
            key = "massesTel"
        )
    )
    /**
     * One shared row that `editSpecialInfo` inserts once and then overwrites on every later call.
     */
    private val specialChild = InputData(
        1L,
        title = "",
        key = "specialChild",
        inputType = InputType.UNKNOWN,
        isClickable = true
    )

    init {
        // Default row order is source, check target, special, discovery date, discovery level,
        // description. `editSpecialInfo` and `queryInfoDetail` insert by index, so they rely on
        // this order.
        info.value = mutableListOf(
            InputData(
                1L,
                title = "信息来源",
                key = "msgType",
                required = true,
                inputType = InputType.DICT,
                dicts = arrayListOf(
                    InputDict("上级交办", "5"),
                    InputDict("群众举报", "6"),
                    InputDict("走访发现", "7")
                )
            ),
            InputData(
                1L,
                title = "检查对象",
                key = "bussinessId",
                inputType = InputType.UNKNOWN
            ),

            InputData(
                1L,
                title = "特殊情况",
                key = "special",
                inputType = InputType.DICT
            ),
            InputData(
                1L,
                title = "发现时间",
                key = "discoverDate",
                inputType = InputType.DATE
            ),
            InputData(
                1L,
                title = "发现结论",
                key = "discoverLevel",
                inputType = InputType.DICT,
                dicts = arrayListOf(
                    InputDict("紧急", "1"),
                    InputDict("重要", "2"),
                    InputDict("轻微", "3"),
                    InputDict("正常", "4")
                )
            ),

            InputData(
                1L,
                title = "情况描述",
                key = "description",
                vertical = true,
                required = true
            )
        )
    }

    /**
     * 查找模型参数信息
     */
    fun findModelParam(modelId: Int): ModelParam? {
        // Returns the last entry whose `modelId` equals the argument. An entry with a null
        // `modelId` never matches, and an empty list gives null.
        val model = modelParams.findLast {
            it.modelId?.let {
                return@let it == modelId
            } ?: false
        }
        return model
    }

    fun editInfoByMsgType(msgType: String) {
        // The cast needs a mutable list; both `init` and `queryInfoDetail` store one from
        // `mutableListOf`.
        val list = info.value!! as MutableList<InputData>

        // For example, the six default rows with "5" become source, `superiorDepartment`,
        // `departmentTel`, `bussinessId`, and the rest. Switching to "6" removes those two rows
        // and puts the `masses` rows at index 1. Any other value, such as "7", removes both pairs.
        // The `contains` checks keep repeated calls from adding a pair twice.
        when (msgType) {
            "5" -> {
                if (!list.containsAll(assignInfo)) {
                    list.addAll(1, assignInfo)
                }
                if (list.containsAll(reportInfo)) {
                    list.removeAll(reportInfo)
                }
            }
            "6" -> {
                if (list.containsAll(assignInfo)) {
                    list.removeAll(assignInfo)
                }
                if (!list.containsAll(reportInfo)) {
                    list.addAll(1, reportInfo)
                }
            }
            else -> {
                if (list.containsAll(assignInfo)) {
                    list.removeAll(assignInfo)
                }
                if (list.containsAll(reportInfo)) {
                    list.removeAll(reportInfo)
                }
            }
        }
        info.value = list
    }

    fun editSpecialInfo(inputData: InputData) {
        // If `info` holds null, nothing changes.
        val data = info.value as MutableList<InputData>?
        data?.let {
            // Both branches write the same shared `specialChild`. The first branch only overwrites
            // its fields, and `map` is used just to visit the rows.
            if (it.contains(specialChild)) {
                it.map { data ->
                    if (data == specialChild) {
                        data.title = inputData.content.toString()
                        data.value = inputData.value
                        data.paramsKtx = inputData.paramsKtx
                        data.content = "去编辑"
                    }
                }
            } else {
                specialChild.title = inputData.content.toString()
                specialChild.value = inputData.value
                specialChild.paramsKtx = inputData.paramsKtx
                specialChild.content = "去编辑"
                // The row goes three places before the end, which is ahead of date, level and
                // description. With six rows, `lastIndex` 5 gives index 3. With the two
                // `assignInfo` rows added, `lastIndex` 7 gives index 5, still just after the
                // special row.
                it.add(it.lastIndex - 2, specialChild)
            }
            info.value = data
        }
    }

    /**
     * Sets `content` and `value` on every row whose key matches; no match leaves the rows
     * unchanged.
     */
    fun updateItem(key: String, value: String, content: String? = null) {
        info.value?.run {
            this.forEach {
                if (it.key == key) {
                    it.content = content
                    it.value = value
                }
            }
        }
        // Assigning the same list again notifies observers of the in-place changes, even when no
        // key matched.
        info.value = info.value
    }

    /**
     * 查询自建回访，注意http请求，必须在协程中运行
     */
    fun querySelfBuiltVisit() {
        // A null result leaves the rows untouched.
        launch {
            //查询自建回访
            val selfBuiltVisits = epRepository.querySelfBuiltVisit()
            selfBuiltVisits?.let {
                info.value?.let {
                    it.forEach { data ->
                        if (data.key == "special") {
                            // Replaces the special row's choices with one option per returned
                            // model. The option's value is the model `id`, and `paramKtx` carries
                            // `isLeaf` as text.
                            data.dicts = arrayListOf()
                            selfBuiltVisits.forEach {
                                it.apply {
                                    data.dicts!!.add(
                                        InputDict(
                                            content = modelName,
                                            value = id.toString(),
                                            paramKtx = isLeaf.toString()
                                        )
                                    )
                                }
                            }
                            // This runs inside the loop, so observers are notified once per row
                            // keyed "special".
                            info.value = info.value
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新参数模型
     */
    fun updateParam(modelParam: ModelParam) {
        // Every entry with the same `modelId` is replaced, and two null ids count as equal. If
        // nothing matched, the parameter is appended.
        var isFind = false
        modelParams.forEachIndexed { index, param ->
            if (param.modelId == modelParam.modelId) {
                modelParams[index] = modelParam
                isFind = true
            }
        }
        if (!isFind) modelParams.add(modelParam)
    }

    fun saveInfo(info: InfoRequest) {
        // `modelParams` is never null, so the request always gets this same list object, not a
        // copy.
        modelParams?.let {
            info.modelParamsList = it
            launch {
                epRepository.saveInfo(info)
                // Runs only after `saveInfo` returns, so observers see `Finish` once the save call
                // is done.
                liveState.value = Finish()

            }
        }
    }

    fun loadListData(page: Int) {
        launch {
            // Null filters are passed on as null. `datas` is replaced by this page's rows, not
            // appended to.
            datas.value = epRepository.queryInfoList(page, msgType, isCheck, visitDateUnit,orgId().toInt()).rows
        }
    }

    //获取详情数据
    fun queryInfoDetail(id: Long) {
        launch {
            // A null record leaves every field of the view model unchanged.
            val request = epRepository.queryInfoById(id)
            request?.let {
                // Added on top of any existing entries, so loading the detail twice holds each
                // stored parameter twice. The `!!` throws if the record has no parameter list.
                modelParams.addAll(it.modelParamsList!!)
                val infoData = mutableListOf<InputData>(
                    InputData(
                        1L,
                        title = "信息来源",
                        key = "msgType",
                        required = true,
                        value = it.msgType.toString(),
                        inputType = InputType.DICT,
                        dicts = arrayListOf(
                            InputDict("上级交办", "5"),
                            InputDict("群众举报", "6"),
                            InputDict("走访发现", "7")
                        )
                    ),
                    InputData(
                        1L,
                        title = "检查对象",
                        key = "bussinessId",
                        value = it.bussinessId.toString(),
                        content = it.companyName,
                        inputType = InputType.UNKNOWN
                    ),
                    InputData(
                        1L,
                        title = "特殊情况",
                        key = "special",
                        value = it.modelParamsList?.getOrNull(0)?.modelName ?: "",
                        inputType = InputType.DICT
                    ),
                    InputData(
                        1L,
                        title = "发现时间",
                        key = "discoverDate",
                        value = it.discoverDate,
                        inputType = InputType.DATE
                    ),
                    InputData(
                        1L,
                        title = "发现结论",
                        key = "discoverLevel",
                        value = it.discoverLevel,
                        content = it.discoverLevelName,
                        inputType = InputType.DICT,
                        dicts = arrayListOf(
                            InputDict("紧急", "1"),
                            InputDict("重要", "2"),
                            InputDict("轻微", "3"),
                            InputDict("正常", "4")
                        )
                    ),

                    InputData(
                        1L,
                        title = "情况描述",
                        key = "description",
                        value = it.description ?: "",
                        required = true,
                        vertical = true
                    )
                )
                // This local list shadows the `modelParams` property. Each stored parameter
                // becomes a clickable row keyed `specialChild0`, `specialChild1` and so on, with
                // its `modelId` as the value.
                val modelParams = arrayListOf<InputData>()
                it.modelParamsList?.forEachIndexed { index, modelParam ->
                    modelParams.add(
                        InputData(
                            1L,
                            title = modelParam.modelName ?: "",
                            key = "specialChild$index",
                            value = modelParam.modelId.toString(),
                            content = "去查看",
                            inputType = InputType.UNKNOWN,
                            isClickable = true
                        )
                    )
                }

                // Attachments are published only when the record has a file list; otherwise the
                // earlier value stays.
                it.fileList?.let {
                    attachData.value = it
                }

                // Index 3 places the parameter rows after the special row. For example, two
                // parameters give source, target, special, `specialChild0`, `specialChild1`, date,
                // level, description.
                infoData.addAll(3, modelParams)

                // Replaces the whole row list, so rows added earlier by `editInfoByMsgType` or
                // `editSpecialInfo` are dropped.
                this@InfoViewModel.info.value = infoData

                // The raw record is published after the rows, so an observer of `infoResult` finds
                // `info` already rebuilt.
                infoResult.value = it
            }
        }
    }
}
