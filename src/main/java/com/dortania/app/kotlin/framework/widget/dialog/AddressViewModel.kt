/*
 * Holds the state of a multi-level address picker: the items shown for the current level, the tab
 * titles, and the item picked at each level. loadAddressInfo fills the first four levels from the
 * org's default address and lists the level below them. loadAddress fetches one level's items,
 * using the previous level's pick as the parent. updateTabs drops the tabs after a pick, adds the
 * next title and records the pick. Tab changes go out through newAddTab and removeTab for the view
 * to mirror, and loadAddress refuses tabs below clickPosition.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.content.Context.MODE_PRIVATE
import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.dortania.app.kotlin.framework.http.api.CommonService
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.logic.CommonRepositoty
import com.dortania.app.kotlin.framework.model.AddressItem
import com.dortania.app.kotlin.framework.utils.AppGlobal

class AddressViewModel : BaseViewModel() {

    /**
     * Items for the level now on screen; each load replaces the whole list.
     */
    val data = MutableLiveData<ArrayList<AddressItem>>(arrayListOf())
    /**
     * Read once when the model is built; "0" is used when the "ACCESS" preferences have no orgId.
     */
    var orgId = AppGlobal.context.getSharedPreferences("ACCESS", MODE_PRIVATE)
        .getString("orgId", "0")!!

    var tabDatas = arrayListOf<String>() // 动态显示的地址名称
    val newAddTab = MutableLiveData<ArrayList<String>>(arrayListOf()) // 新增的tab
    val removeTab = MutableLiveData<ArrayList<Int>>(arrayListOf()) // 要移除掉的tab
    val defaultTabs = arrayListOf( // 所有出现的tab
        "选择省份", "选择城市", "选择区县", "选择乡镇街道", "请选择",
        "选择楼栋/组", "选择单元/房号", "选择单元/房号",
        "请选择", "请选择", "请选择"
    )

    /**
     * Keyed by tab index; loadAddress reads key tabIndex - 1 as the parent of the tab it queries.
     */
    var seleDataMap = mutableMapOf<Int, AddressItem>() // 已选择的信息
    var clickPosition = -1 // 记录正在点击的 tab，不能点击其他的地址

    /**
     * 被选中地址时才添加到这个数组中，重复添加时就修改，丢弃后面的
     */
    fun editorSelectAddress(tabIndex: Int, position: Int) {
        data.value?.let {
            // A null entry leaves the map as it was; a second pick on the same tab overwrites the
            // first.
            seleDataMap[tabIndex] = it[position] ?: return@let
        }
        log("选择的地址集合 --------------> $seleDataMap")
    }

    @JvmOverloads
    fun updateTabs(tabIndex: Int, position: Int, addNext: Boolean = true) {
        // 根据集合实时更新 tabs 信息
        if (tabIndex < tabDatas.size - 1) { // 要移除的数据，size == 总数 - 1
            val removeList = arrayListOf<Int>() // 移除的标记
            for (i in tabIndex + 1 until tabDatas.size) {
                removeList.add(i)
            }
            // Removing from the highest index down keeps the indices still to be removed from
            // shifting.
            removeList.reversed().forEach {
                tabDatas.removeAt(it) // 先移除对象
                seleDataMap.remove(it) // 再移除缓存中对应下标的已选信息
            }
            // Posted in ascending order, e.g. [2, 3, 4].
            removeTab.value = removeList
        }

        // defaultTabs has 11 entries, so tabIndex must be at most 9. A final-level pick adds none.
        if (addNext) {
            // A one-element list; tabIndex 2 posts defaultTabs[3].
            newAddTab.value = arrayListOf(defaultTabs[tabIndex + 1]) // 下一个tab 的名称
            tabDatas.addAll(newAddTab.value!!)
        }

        // Runs after the removal loop, so keys above tabIndex are already gone when this tab's
        // pick is stored.
        editorSelectAddress(tabIndex, position) // 最后修改数据，防止下标不同步
    }

    /**
     * 根据 orgId 获取默认的地址信息
     */
    fun loadAddressInfo() {

        launch {
            // Index 0 of each list is taken as the default, so an empty list throws here.
            val info = CommonRepositoty(ServiceCreator.create(CommonService::class.java)).queryAddressInfoByOrgId(orgId)

            // 第一层
            tabDatas = arrayListOf(
                info.provinceList[0].currentNodeName, info.cityList[0].currentNodeName,
                info.districtList[0].currentNodeName, info.townList[0].currentNodeName, "请选择"
            )
            // Posts all five titles at once, as the same list object as tabDatas, unlike
            // updateTabs, which posts one title.
            newAddTab.value = tabDatas

            seleDataMap[0] = info.provinceList[0]
            seleDataMap[1] = info.cityList[0]
            seleDataMap[2] = info.districtList[0]
            seleDataMap[3] = info.townList[0]

            // Lists the level below town, while seleDataMap holds keys 0 to 3.
            data.value = info.quartersVillageVOList
        }

    }

    /**
     * 点击 tab 之后，获取 tab 信息
     */
    fun loadAddress(tabIndex: Int) {
        // Example: with clickPosition 3, tab 2 is refused and tabs 3 or 4 are queried.
        if (clickPosition < 0 || tabIndex < clickPosition) { // 如果没有点击或者点击的下标比当前点击的小，就不支持
            log("这个是不能点击的--------------> $tabIndex")
            return
        }

        log("滑动到的 Tab $clickPosition --------------> $tabIndex")
        launch {
            val bean = if (tabIndex == 0)
                // Tab 0 has no earlier pick, so this fixed item serves as the parent for the top
                // level.
                AddressItem("1", "1", "", false, "2")
            else
                seleDataMap[(tabIndex - 1)] // 根据 tabIndex 获取上一个 Tab 选中的信息，作为查询本Tab的父级 id

            // Null when the previous tab has no pick; data then stays unchanged.
            bean?.let {
                data.value =
                    CommonRepositoty(ServiceCreator.create(CommonService::class.java)).queryAddressInfo(
                        it,
                        orgId
                    )
            }
        }
    }

}
