/*
 * Builds the home tab: it binds the activity-shared HomeViewModel into the layout, fills the menu
 * list from homeMenuDatas, and sends taps to native screens, router URIs or web pages. initView
 * sets the listeners and the list observer. initData then asks the view model for task counts and
 * the sign-in status. Each menu list that arrives is saved under "homeMenu" before the adapter
 * shows it. The fixed shortcuts go through onClick, which stores a behaviour code under
 * "behavior_name" and opens a web path. Menu items do the same only when their isRoute is "1".
 */
package com.aldelin.cmm.module.home.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dortania.cmm.lib.frame.base.BaseFragment
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleFragmentHomeBinding
import com.aldelin.cmm.module.home.logic.pojo.CommonModel
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.activity.alarm.AlarmActivity
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import com.aldelin.cmm.module.home.ui.activity.menu.MenuActivity
import com.aldelin.cmm.module.home.ui.adapter.MenuAdapter
import com.aldelin.lib.router.TQRouter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment : BaseFragment<ModuleFragmentHomeBinding>(), View.OnClickListener{

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so MineFragment in the
     * same activity gets this same instance.
     */
    private val mVM: HomeViewModel by sharedViewModel()

    override fun layoutRes() = R.layout.module_fragment_home

    override fun initView() {
        super.initView()
        //数据绑定
        mDb.vm = mVM
        //更多按钮
        mDb.tvMoreMenu.setOnClickListener { startActivity(Intent(context, MenuActivity::class.java)) }
        //不要动画
        mDb.recycler.itemAnimator?.changeDuration = 0
        // The cast assumes the animator is a SimpleItemAnimator, which RecyclerView's default
        // DefaultItemAnimator is.
        mDb.recycler.itemAnimator?.apply {
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        mDb.recycler.adapter = menuAdapter
        // Each list is first persisted as a CommonModel under "homeMenu" and then handed to
        // resetDatas, so the stored copy matches what is shown.
        mVM.homeMenuDatas.observe(this, { dataList ->
            putMMKV(CommonModel(dataList), "homeMenu")
            menuAdapter.resetDatas(dataList)
        })
        mDb.llCalendar.setOnClickListener {
            TQRouter.openUri("main/loginsign", context)
        }
        mDb.tvSearch.setOnClickListener(this)
        mDb.llWaitTask.setOnClickListener(this)
        mDb.llFinishTask.setOnClickListener(this)
        mDb.ccMenuEvent.setOnClickListener(this)
        mDb.ccMenuInfo.setOnClickListener(this)
        mDb.ccMenuService.setOnClickListener(this)
        mDb.ccMenuPubliciy.setOnClickListener(this)
        mDb.clMessage.setOnClickListener { TQRouter.openUri("newmain/messageActivity", context) }
        mDb.ivAlarm.setOnClickListener { startActivity(Intent(context, AlarmActivity::class.java)) }
    }

    /**
     * Both queries run every time initData runs. The sign-in message reaches tvSign through the
     * callback, while queryTaskStateCount takes no callback, so its result can only surface
     * through the bound view model.
     */
    override fun initData() {
        super.initData()
        //获取待办件和已办件
        mVM.queryTaskStateCount()
        //获取签到状态
        mVM.querySignStatusByDay { msg ->
            mDb.tvSign.text = msg
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so this adapter already exists
     * when initView attaches it. For each bound item, the click first passes item.id to
     * saveClickModule. An isRoute of "1" then stores buryName and opens routeAddr as a web page
     * with packageName. Any other value sends routeAddr to TQRouter instead.
     */
    private val menuAdapter = MenuAdapter(false) { itemDB, item, _ ->
        itemDB.root.setOnClickListener {
            //存储最近使用的菜单Id
            mVM.saveClickModule(item.id)
            if (item.isRoute == "1") {
                putMMKV(item.buryName, "behavior_name")
                toWebActivity(item.routeAddr, item.packageName)
            } else
                TQRouter.openUri(item.routeAddr, context)
        }
    }

    override fun onClick(v: View?) {
        // The url starts as "/loading", so a null view or an id that matches no branch still opens
        // that path.
        var url = "/loading"
        when (v?.id) {
            R.id.tv_search -> {
                // Each branch stores its own code under the same "behavior_name" key that menu
                // items fill from buryName.
                putMMKV("9233078", "behavior_name")
                //信息查询
                url = "/hooks/infoSearch"
            }
            R.id.cc_menu_event ->{
                putMMKV("9233082", "behavior_name")
                //事件上报
                url = "/hooks/event/type/reported"
            }
            R.id.cc_menu_info->{
                putMMKV("9233083", "behavior_name")
                //信息采集
                url = "/hooks/infoCollect"
            }
            R.id.cc_menu_service->{
                putMMKV("9233084", "behavior_name")
                //办事请求
                // parentTagId为上级ID，办事服务为6
                url = "/hooks/event/type/single?parentTagId=6"
            }
            R.id.cc_menu_publiciy ->{
                putMMKV("9233085", "behavior_name")
                //维稳舆情，利用宣传管理接口
                url = "/hooks/publicity/type"
            }
            // The two task entries share one path and differ only by type: 0 for ll_wait_task and
            // 1 for ll_finish_task.
            R.id.ll_wait_task ->{
                putMMKV("9233079", "behavior_name")
                //待办件
                url = "/hooks/taskcenter/list?type=0"
            }
            R.id.ll_finish_task ->{
                putMMKV("9233080", "behavior_name")
                //已办件
                url = "/hooks/taskcenter/list?type=1"
            }
        }
       // Every branch ends here, so the behaviour code is always stored before the web page opens.
       toWebActivity(url)
    }
}
