/*
 * Holds the picker's state: the top-level list, the right-hand list for the current left position,
 * and the running list of chosen leaves. Changing the left position swaps which children fill the
 * right list. fold expands or collapses parent rows, or toggles leaves, keeps the selection list
 * in step and writes the selected-leaf count onto the current left item. Every change mutates a
 * list and then reassigns it to its LiveData so that observers redraw.
 */
package com.aldelin.cmm.app.newall.ui.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.ktx.e
import com.aldelin.cmm.app.newall.logic.AllRepository
import com.aldelin.cmm.app.newall.logic.model.ConfigModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BusinessViewModel(private val allRepository: AllRepository) : BaseViewModel() {

    val leftData = MutableLiveData<MutableList<ConfigModel>>(mutableListOf())
    val rightData = MutableLiveData<MutableList<ConfigModel>>(mutableListOf())
    val leftPosition = MutableLiveData(0)
    val scrollPosition = MutableLiveData(0)
    val selectData = MutableLiveData<ArrayList<ConfigModel>>(arrayListOf())

    fun updateLeftPosition(position: Int) {
        //修改左侧选中位置,只刷新右侧的数据
        val data = leftData.value
        // For example, moving from 0 to 2 clears item 0's flag and stores 2. Tapping 2 again skips
        // this block and only re-marks item 2.
        if (null == leftPosition.value || position != leftPosition.value) {
            data?.get(leftPosition.value!!)?.isSele = false
            leftPosition.value = position
        }
        data?.get(position)?.isSele = true
        // Reassigning the list, even the same instance, is what notifies the left adapter.
        leftData.value = data
        updateRightData()
    }

    private fun updateLeftCount(count: Int) {
        //更新左侧选中项的已选数量
        val data = leftData.value
        data?.get(leftPosition.value!!)?.count = count
        leftData.value = data
    }

    private fun updateRightData() {
        //左侧选中之后更新右侧列表，替换当前数据
        val data = leftData.value
        // The size check stops an empty query result from indexing out of range. In that case the
        // right list keeps its current value.
        if (data != null && leftPosition.value!! < data.size) {
            rightData.value = data[leftPosition.value!!].modelVOList
        }
    }

    fun fold(position: Int) {
        val data = rightData.value
        //折叠数据
        data?.run {
            // For a parent row, isSele works as its expanded flag. Its children are inserted
            // directly after it in the flat list.
            if (data[position].modelVOList.size > 0) {
                val isSele: Boolean = data[position].isSele
                val size = data[position].id
                if (!isSele) {
                    this.addAll(position + 1, data[position].modelVOList)
                    data[position].isSele = true
                } else {
                    // Removes from the highest child index down so that lower indices don't shift.
                    // For example, a parent at 2 with 3 children removes rows 5, 4, then 3.
                    for (i in data[position].modelVOList.size downTo 1) {
                        if (this.size > position + i) this.removeAt(position + i)
                    }
                    data[position].isSele = false
                }
            } else {
                data[position].isSele = !data[position].isSele
                val selectedList = selectData.value
                if (data[position].isSele) {
                    // A selected leaf records its top-level item's name and id, so the returned
                    // data shows where it came from.
                    if (data[position].parentName == null) {
                        data[position].parentName =
                            leftData.value?.get(leftPosition.value!!)?.modelName
                    }
                    data[position].bigId = leftData.value!![leftPosition.value!!].id
                    selectedList?.add(data[position])
                    e("--------------------> 折叠 ${data[position]}")
                } else {
                    selectedList?.remove(data[position])
                }
                selectData.value = selectedList
            }
            val list = mutableListOf<ConfigModel>()
            // Counts only the selected leaf rows currently present in the right list. Parent rows
            // are excluded.
            data.forEach {
                if (it.isSele && it.modelVOList.size == 0) {
                    list.add(it)
                }
            }
            updateLeftCount(list.size)
        }
        rightData.value = data
    }

    private fun scrollTo(position: Int) {
        viewModelScope.launch {
            delay(100)
            scrollPosition.value = position
        }
    }

    fun queryModels() {
        launch {
            val data = allRepository.queryConfigModels()
            e("---------->${data.toString()}")
            if (data.size > 0) {
                // Marks the first item as selected to match the initial left position of 0, so its
                // children show on the right without a tap.
                data[0].isSele = true
            }
            leftData.value = data
            updateRightData()
        }
    }
}
