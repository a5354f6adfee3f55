/*
 * Holds the home-menu editing state: the permitted menu list grouped under header rows, and the
 * user's personal shortcuts capped at eight. queryMenuConfig fetches both lists through the
 * repository. fittingData then builds originMenus, menuDatas, moreMenus and editMenus from the
 * back-end list, filtered against ids cached under "homeMenu". Items are marked as chosen by a
 * non-empty personalId, which the add, remove, clear and position methods set or reset on the
 * shared MenuItem objects. savaPersonMenu sends only the ids of personMenus back.
 */
package com.aldelin.cmm.module.home.ui.activity.menu

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.show
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.CommonModel
import com.aldelin.cmm.module.home.logic.pojo.MenuItem
import com.aldelin.cmm.module.home.logic.pojo.PersonMenuItem

class MenuViewModel(private val repository: HomeRepository) : XViewModel() {

    val action = ObservableField("action_view")

    val originMenus = MutableLiveData<MutableList<MenuItem>>(mutableListOf()) //用了筛选分类信息

    var homeMenus: MutableList<String> = mutableListOf()  //首页菜单支持页面可见

    var moreMenus: MutableList<MenuItem> = mutableListOf()  //更多中可见

    var editMenus: MutableList<MenuItem> = mutableListOf()  //只在编辑情况下可见


    //个人设置的菜单
    val personMenus = MutableLiveData<MutableList<MenuItem>>(mutableListOf())

    //全部菜单
    val menuDatas = MutableLiveData<MutableList<MenuItem>>(mutableListOf())


    init {
        //从缓存中拿到原始数据
        val model = Gson().fromJson<CommonModel>(mmkvString("homeMenu"), CommonModel::class.java)
        // Only ids are kept, because fittingData only checks membership by id.
        homeMenus = model.homeMenus.map { it.id }.toMutableList()
    }

    fun clearPersonConfig() {
        menuDatas.value?.let {
            val map = mutableListOf<MenuItem>()
            // Items are changed in place, and a new list is assigned so that observers of
            // menuDatas are notified.
            it.map {
                it.personalId = ""
                map.add(it)
            }
            menuDatas.value = map.toMutableList()
            personMenus.value = mutableListOf()
        }
    }

    /**
     * 功能描述：获取所有的后台配置和个人配置
     */
    fun queryMenuConfig() {
        launch {
            val menuData = repository.queryMenuConfig()
            // This runs before personMenus is set, so observers see the full list first.
            fittingData(menuData.backConfigList)
            personMenus.value = menuData.personalConfigList.toMutableList()
        }

    }

    fun addPersonMenu(menuItem: MenuItem) {
        val menus = personMenus.value
        // A non-empty personalId means the item is already chosen, so the call toggles it off
        // instead of adding it again.
        if (menuItem.personalId.isNotEmpty()) {  //说明是删除
            menuItem.personalId = ""  //删除掉特殊标识
            removePersonMenu(menuItem)
        } else {
            if (menus?.size!! < 8) {
                menuItem.personalId = menuItem.id
                // The copy is taken after personalId is set, so the stored shortcut keeps the
                // marker.
                menus.add(menuItem.copy())
            } else {
                "最多只能设置8个常用功能".show()
            }
        }
        // The same list object is reassigned in every branch, including the rejected ninth add, so
        // observers always refresh.
        personMenus.value = menus
    }

    /**
     * 功能描述：移除删除的菜单
     */
    fun removePersonMenu(menuItem: MenuItem) {
        val menus = personMenus.value
        // The match is by id, not by identity, because personMenus holds copies.
        val find = menus?.first { it.id == menuItem.id }
        menus?.remove(find)
        personMenus.value = menus
    }

    /**
     * 功能描述：修改完后获取对象所在的位置
     */
    fun findMenusPosition(menuItem: MenuItem): Int {
        // 清除个人标识，并记录最后一个匹配项的位置
        var position = -1
        // This clears personalId on the matching items only, so the other chosen menus keep it.
        // It returns the last matching index, or -1 if none match.
        menuDatas.value?.mapIndexed { index, item ->
            if (item.id == menuItem.id) {
                item.personalId = ""
                position = index
            }
        }
        return position
    }


    //过滤掉没有权限的选项
    private fun fittingData(datas: List<MenuItem>) {
        //将数据分组
        var tempType = ""
        val results = mutableListOf<MenuItem>()
        // Permission is checked before the group check, so a group with no permitted items gets no
        // header. For example, sorted A(X), B(X), C(Y) gives [header A, A, B, header C, C].
        datas.sortedBy { it.menuType }
            .forEach {
                if (Tools.checkPermissions(it.permissionKey)) {
                    if (tempType != it.menuTypeName) {
                        // A header is a copy of the group's first item with type = 1 and a
                        // substring of its icon replaced.
                        results.add(it.copy(icon = it.icon.replace("188.11", "213.214"), type = 1))
                        tempType = it.menuTypeName
                    }
                    results.add(it)
                }
            }

        originMenus.value = results


        //首页支持放开的菜单（首页展示）
        menuDatas.value = results.filter { !homeMenus.contains(it.id) || it.type == 1 }.toMutableList()

        // This is the same list object as menuDatas.value, not a copy.
        moreMenus= menuDatas.value!!

        //编辑状态必须放开的菜单
        editMenus = results.filter { it.showPosition.isEmpty() || it.type == 1 }.toMutableList()


    }


    /**
     * 功能描述：保存个人菜单中配置
     */
    fun savaPersonMenu(block: () -> Unit) {
        launch {
            personMenus.value!!.map {
                PersonMenuItem(it.id)
            }.let {
                // The block runs only when the repository reports success. A failed save leaves
                // personMenus as it is.
                val isSuccess = repository.savePersonMenus(it)
                if (isSuccess) {
                    block.invoke()
                }
            }
        }
    }

    /**
     * 功能描述：记录用户的点击
     */
    fun saveClickModule(moduleId: String) {
        launch(false) {
            repository.saveClickModule(moduleId)
        }
    }

}
