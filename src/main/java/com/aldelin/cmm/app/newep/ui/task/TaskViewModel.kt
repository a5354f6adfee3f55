/*
 * Backs a task screen with an ordered list of form rows (InputData) published through info, plus a
 * paged task list published through the base class's datas. loadTaskDetail replaces the rows with
 * values from the fetched task, adds one clickable row per model parameter, then starts
 * queryvisitRegularly to fill the choices of the objectNature row. Edited model parameters collect
 * in modelParams through updateParam, and saveTaskInfo sends them with the task. Rows are changed
 * in place, so each change ends by reassigning info.value to notify observers.
 */
package com.aldelin.cmm.app.newep.ui.task

import androidx.lifecycle.MutableLiveData

import com.dortania.app.kotlin.framework.base.BaseListViewModel
import com.dortania.app.kotlin.framework.model.Finish
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputDict
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.logic.model.TaskItem
import com.aldelin.cmm.app.newep.logic.model.TaskResult
import com.aldelin.cmm.app.newep.logic.model.TaskType

class TaskViewModel(internal val epRepository: EPRepository) : BaseListViewModel<TaskItem>() {

    /**
     * Ordered rows for the form; the list is changed in place by the update methods.
     */
    val info = MutableLiveData<MutableList<InputData>>()

    val taskResult = MutableLiveData<TaskResult>()

    /**
     * Replaced by modelId in updateParam, seeded from the task detail, and attached to the task on
     * save.
     */
    val modelParams = arrayListOf<ModelParam>()

    /**
     * Default rows shown before any detail arrives; loadTaskDetail rebuilds these keys with
     * content filled in.
     */
    init {
        info.value = mutableListOf(
            InputData(
                1L,
                title = "任务类型",
                key = "taskConfName",
                inputType = InputType.DICT,
                required = false, label = "基本信息"
            ),
            InputData(
                1L,
                title = "下派单位", key = "key2", inputType = InputType.DICT,
                required = false
            ),
            InputData(
                1L,
                title = "检查对象", key = "compName", inputType = InputType.DICT,
                required = false
            ),
            InputData(
                1L,
                title = "污染源类型",
                key = "pollSourcesName", inputType = InputType.DICT,
                required = false
            ),
            InputData(
                1L,
                title = "截止时间", key = "endDate", inputType = InputType.DATE,
                required = false
            ),
            InputData(
                1L,
                title = "任务描述",
                key = "requirements", required = false, isEdit = false
            ),
            InputData(
                1L,
                title = "走访时间",
                key = "visitDate", inputType = InputType.DATE,
                label = "完成情况"
            ),
            InputData(
                1L,
                title = "对象类别",
                key = "objectNature",
                inputType = InputType.DICT,
                isMore = true
            )
        )
    }

    /**
     * content, value and paramsKtx are parallel comma-separated lists matched by index. For
     * example, content "A,B", value "3,4" and paramsKtx "x,y" with two childs rows present add A
     * as childs2 and B as childs3, because the count is taken again after each add. paramsKtx must
     * be non-null, and value and paramsKtx need at least as many parts as content. Existing rows
     * are never removed.
     */
    fun editobjectNatureInfo(inputData: InputData) {
        val list = info.value
        val title = inputData.content?.split(",")
        val value = inputData.value.split(",")
        val paramKtx = inputData.paramsKtx!!.split(",")
        list?.let {
            title?.forEachIndexed { index, s ->
                // only add a child entry for titles not already in the list
                var exists = false
                // The title is compared against every row, not only childs rows, so a title equal
                // to any existing row's title is skipped.
                it.forEach { i -> if (s == i.title) exists = true }
                if (!exists) {
                    it.add(
                        InputData(1L,
                            title = s,
                            key = "childs" + it.count { i -> i.key?.startsWith("childs") == true },
                            inputType = InputType.UNKNOWN,
                            value = value[index],
                            content = "去编辑",
                            isClickable = true,
                            paramsKtx = paramKtx[index])
                    )
                }
            }
            // Reassigning notifies observers of the rows added in place.
            info.value = it
        }
    }

    /**
     * Cached by loadListData after the first fetch.
     */
    var taskTypes: ArrayList<TaskType>? = null
    /**
     * Sent as the taskConfId filter only when non-null.
     */
    var taskConfId: String? = null
    /**
     * Sent as the isFinish filter on every list request.
     */
    var isFinish = "2"
    /**
     * Sent as the visitDateUnit filter on every list request.
     */
    var visitDateUnit = "5"

    /**
     * Sets content and value on every row with this key. A content that is left out becomes null.
     */
    fun updateItem(key: String, value: String, content: String? = null) {
        info.value?.forEach {
            if (it.key == key) {
                it.content = content
                it.value = value
            }
        }
        // Reassigning the same list makes observers redraw the rows edited in place.
        info.value = info.value
    }

    /**
     * Replaces every entry with the same modelId, or appends when none matches.
     */
    fun updateParam(modelParam: ModelParam) {
        var hasOld = false
        modelParams.forEachIndexed { index, item ->
            if (item.modelId == modelParam.modelId) {
                modelParams[index] = modelParam
                hasOld = true
            }
        }
        if (!hasOld) {
            modelParams.add(modelParam)
        }
    }

    /**
     * Returns the last entry whose modelId equals the argument; entries with a null modelId never
     * match.
     */
    fun findModelParam(modelId: Int): ModelParam? {
        var modelParamTmep: ModelParam? = null
        modelParams.forEach {
            if (it.modelId != null && it.modelId == modelId) {
                modelParamTmep = it
            }
        }
        return modelParamTmep
    }

    /**
     * Replaces any earlier rows with a new list built from the fetched detail. Both the 下派单位 and
     * 检查对象 rows are filled from result.compName.
     */
    fun loadTaskDetail(id: Long) {
        launch({
            val result = epRepository.queryTaskDetail(id)

            //数据展示
            val dataList = mutableListOf(
                InputData(
                    1L,
                    title = "任务类型",
                    key = "taskConfName",
                    inputType = InputType.DICT,
                    content = result.taskConfName,
                    required = false, label = "基本信息"
                ),
                InputData(
                    1L,
                    title = "下派单位", key = "key2", inputType = InputType.DICT,
                    content = result.compName,
                    required = false
                ),
                InputData(
                    1L,
                    title = "检查对象", key = "compName", inputType = InputType.DICT,
                    content = result.compName,
                    required = false
                ),
                InputData(
                    1L,
                    title = "污染源类型",
                    key = "pollSourcesName", inputType = InputType.DICT,
                    content = result.pollSourcesName,
                    required = false
                ),
                InputData(
                    1L,
                    title = "截止时间", key = "endDate", inputType = InputType.DATE,
                    content = result.endDate,
                    required = false
                ),
                InputData(
                    1L,
                    title = "任务描述",
                    key = "requirements",
                    value = result.requirements,
                    required = false, isEdit = false
                ),
                InputData(
                    1L,
                    title = "走访时间",
                    key = "visitDate", inputType = InputType.DATE,
                    content = result.visitDate,
                    label = "完成情况"
                ),
                InputData(
                    1L,
                    title = "对象类别",
                    key = "objectNature",
                    content = result.objectNature,
                    inputType = InputType.DICT,
                    isMore = true
                )
            )
            // Adds to whatever modelParams already holds, so findModelParam and saveTaskInfo see
            // the fetched parameters.
            modelParams.addAll(result.modelParamsList)
            // Each parameter becomes a view row keyed childs0, childs1 and so on, with the modelId
            // string as value and paramsKtx "false".
            result.modelParamsList.forEachIndexed { i, it ->
                dataList.add(
                    InputData(
                        1L,
                        title = it.modelName ?: "",
                        content = "去查看",
                        key = "childs$i",
                        inputType = InputType.UNKNOWN,
                        isClickable = true,
                        paramsKtx = false.toString(),
                        value = it.modelId.toString()
                    )
                )
            }
            // Rows are published before taskResult.
            info.value = dataList
            taskResult.value = result
            // Runs after info holds the objectNature row, which the dict fill looks up by key.
            queryvisitRegularly()
        })
    }

    /**
     * Does nothing if the query returns null. Otherwise the objectNature row's dicts are replaced
     * by one InputDict per entry (name, id string, isLeaf string).
     */
    fun queryvisitRegularly() {
        launch({
            epRepository.queryvisitRegularly()?.let { data ->
                info.value?.forEach { inputData ->
                    if (inputData.key == "objectNature") {
                        inputData.dicts = arrayListOf()
                        data.forEach {
                            inputData.dicts!!.add(
                                InputDict(
                                    it.modelName,
                                    it.id.toString(),
                                    it.isLeaf.toString()
                                )
                            )
                        }
                        // Notifies observers once the objectNature row has its choices.
                        info.value = info.value
                    }
                }
            }
        })
    }

    /**
     * Builds the query from page and the current filter fields.
     */
    fun loadListData(page: Int) {
        launch({
            // Task types are fetched only while the cache is null.
            if (taskTypes == null) {
                taskTypes = epRepository.queryTaskType()
            }
            val map = mutableMapOf<String, String>("page" to page.toString())
            map["isFinish"] = isFinish
            taskConfId?.let { map["taskConfId"] = it }
            map["visitDateUnit"] = visitDateUnit
            // Publishes only this page's rows, replacing the previous value.
            datas.value = epRepository.queryVisitDispatch(map).rows
        })
    }

    /**
     * The task's modelParamsList is set to this same list, then the save runs.
     */
    fun saveTaskInfo(task: TaskResult) {
        //任务类型、下派单位、检查对象、截止时间、走访时间、对象类别、任务描述-文本
        modelParams?.apply {
            task.modelParamsList = modelParams
            launch({
                epRepository.saveTaskInfo(task)
                // Reached only when saveTaskInfo returns without throwing, so Finish signals a
                // completed save.
                liveState.value = Finish()
            })
        }
    }

}
