/*
 * Shows the full menu list and the user's personal menu list, both kept as LiveData in the view
 * model and pushed into two adapters by observers. In view mode, tapping a full-list item records
 * it and opens a web page or a router URI. The title-bar right text switches to edit mode, where
 * full-list taps add items and personal-list taps remove them; a second press saves the personal
 * menu, passing finish as its callback.
 */
package com.aldelin.cmm.module.home.ui.activity.menu

import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityMenuBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemMenuLayoutBinding
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.adapter.MenuAdapter
import com.aldelin.lib.router.TQRouter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuActivity : BaseActivity<ModuleActivityMenuBinding, MenuViewModel>() {

    override val mVM: MenuViewModel by viewModel()
    private var action = "action_view"
    //我的菜单列表
    private val personMenuAdapter = MenuAdapter(onlyRemove = true) { itemDb, item, pos ->
        //点击移除该菜单
        itemDb.root.setOnClickListener {
            mVM.removePersonMenu(item) //移除菜单
            // The position comes from the full menu list, not the personal list, so the matching
            // row in the main recycler is the one redrawn.
            val index = mVM.findMenusPosition(item) //找到该菜单在总菜单的位置
            mDb.recycler.adapter?.notifyItemChanged(index)  //刷新
        }
    }

    //全部菜单列表
    private val menuAdapter = MenuAdapter { itemDb, item, pos ->
        //点击事件 （1查看模式，跳转指定界面，2编辑模式，添加到我的管理）
        itemDb.root.setOnClickListener {
            // Mode is read from the view model's observable on each click, so the adapter itself
            // needs no mode flag for this branch.
            if (mVM.action.get() == "action_edit") {
                mVM.addPersonMenu(item)
                // 刷新
                mDb.recycler.adapter?.notifyItemChanged(pos)
                // Returning here skips the tracking and navigation below while editing.
                return@setOnClickListener
            }
            putMMKV(item.buryName, "behavior_name")
            mVM.saveClickModule(item.id)
            //跳转指定界面
            if (item.isRoute == "1") {
                //跳转网页界面
                putMMKV(item.buryName, "behavior_name")
                toWebActivity(item.routeAddr, item.packageName)
            } else {
                TQRouter.openUri(item.routeAddr, this)
            }
        }

    }

    override fun layoutRes(): Int {
        return R.layout.module_activity_menu
    }

    override fun initView() {
        super.initView()
        mDb.vm = mVM
        mDb.tb.navigationImg.setOnClickListener { finish() }
        mDb.tb.rightTextView.setOnClickListener {
            // Any state other than "action_view" is treated as edit mode and triggers the save.
            when (mVM.action.get()) {
                "action_view" -> {
                    //进行编辑模式
                    mVM.action.set("action_edit")
                    //刷新可编辑菜单列表
                    mVM.menuDatas.value = mVM.editMenus
                    //适配器进入编辑状态
                    menuAdapter.startEdit(true)
                    mDb.tb.setTitleRightText("完成")
                }
                else -> {
                    //保存操作
                    mVM.savaPersonMenu { finish() }
                }
            }
        }
        //可编辑菜单列表布局初始化
        mDb.recyclerEdit.adapter = personMenuAdapter
        //观察可编辑菜单
        mVM.personMenus.observe(this) { personMenuAdapter.resetDatas(it) }
        mDb.recycler.adapter = menuAdapter
        //观察总菜单
        mVM.menuDatas.observe(this) { menuAdapter.resetDatas(it) }
    }

    /**
     * Query results reach both adapters only through the LiveData observers set up in initView.
     */
    override fun initData() {
        super.initData()
        //初始化数据
        mVM.queryMenuConfig()
    }

}
