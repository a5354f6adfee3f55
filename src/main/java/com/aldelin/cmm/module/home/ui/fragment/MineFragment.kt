/*
 * Builds the profile tab: it shows the user parsed from the JSON stored as "user_info", links rows
 * to web pages or native screens, and handles logout. initData resolves the user's userType
 * through the activity-shared HomeViewModel and binds the result as userType. Logout ends the
 * socket connection, wipes local storage except the user name, clears permissions, broadcasts a
 * re-init and returns to LoginActivity. Both dialogs appear only while the fragment has a context.
 */
package com.aldelin.cmm.module.home.ui.fragment

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.dortania.cmm.lib.common.logic.pojo.User
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.common.logic.tools.XSocket
import com.dortania.cmm.lib.frame.base.BaseFragment
import com.dortania.cmm.lib.frame.ext.mmkvClear
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleFragmentMineBinding
import com.aldelin.cmm.module.home.logic.tools.toOldNativeActivity
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.activity.contacts.ContactsActivity
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import com.aldelin.cmm.module.home.ui.activity.login.LoginActivity
import com.aldelin.cmm.module.home.ui.activity.password.ChangePasswordActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MineFragment : BaseFragment<ModuleFragmentMineBinding>() {

    /**
     * This is shared with HomeFragment through the host activity's Koin scope.
     */
    val mVM: HomeViewModel by sharedViewModel()

    override fun layoutRes() = R.layout.module_fragment_mine

    /**
     * initData reads the mDb.user that is bound here, so the user must be set before the
     * dictionary lookup.
     */
    override fun initView() {
        super.initView()
        //设置用户信息
        mDb.user = Gson().fromJson(mmkvString("user_info"), User::class.java)
        //用户资料
        mDb.clTop.setOnClickListener { toWebActivity("/hooks/usercenter/userinfo") }
        //通讯录
        mDb.tvContacts.setOnClickListener { startActivity(Intent(context, ContactsActivity::class.java)) }
        //草稿箱
        mDb.tvDraft.setOnClickListener { toWebActivity("/hooks/draft") }
        //修改密码
        mDb.tvUpdatePwd.setOnClickListener { startActivity(Intent(context, ChangePasswordActivity::class.java)) }
        //清除缓存
        mDb.tvClearCache.setOnClickListener { showClearCache() }
        //建议
        mDb.tvHelpCenter.setOnClickListener { toWebActivity("/hooks/feedback/edit") }
        //版本更新
        mDb.tvVersion.setOnClickListener { toOldNativeActivity("main/appversioninfo") }
        //退出登录
        mDb.llLogout.setOnClickListener { showModel() }
    }

    override fun initData() {
        super.initData()
        //查询用户身份
        mVM.queryDictByCode(listOf("1051"), mDb.user?.userType ?: "") {
            mDb.userType = it
        }
    }

    /**
     * 退出登录
     */
    private fun showModel() {
        // When the fragment is detached, context is null and no dialog is built.
        context?.also{
            AlertDialog.Builder(it)
                .setTitle("退出登录")
                .setMessage("确认退出登录吗？")
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("确认") { dialog, _ ->
                    //断开连接
                    XSocket.endConnect()
                    //清空本地存储信息，保留用户名
                    val userName: String = mmkvString("userName")
                    // The name is read before mmkvClear and written back after it, so it survives
                    // the wipe. Reversing these steps would lose it.
                    mmkvClear()
                    putMMKV(userName, "userName")
                    //清空权限
                    Tools.clearPermissions()
                    //发送广播通知系统初始化
                    val intent = Intent("NEW_SYSTEM_INIT_RECIVER")
                    // The broadcast always carries INIT_TYPE 1 and is sent through the context
                    // captured for the dialog.
                    intent.putExtra("INIT_TYPE", 1)
                    it.sendBroadcast(intent)
                    //跳转登录页
                    startActivity(Intent(context, LoginActivity::class.java))
                    // The host activity finishes after LoginActivity starts, so Back does not
                    // return to the logged-out profile screen.
                    activity?.finish()
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * 清除缓存
     */
    private fun showClearCache(){
        context?.also{
            AlertDialog.Builder(it)
                .setTitle("清空缓存")
                .setMessage("是否确认清空缓存？")
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("确认") { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }
}
