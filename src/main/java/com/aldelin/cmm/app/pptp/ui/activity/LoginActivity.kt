/*
 * Login screen that sends the entered account and password through the interactor, caches the
 * returned session as the current member, then opens the main screen. initView must run before
 * login, because it creates the interactor and binds the views. Until then, the ?. chain in login
 * skips the request.
 */
package com.aldelin.cmm.app.pptp.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat
import com.aldelin.cmm.app.mvp.common.base.ui.presenter.CommonVideoListPresenter
import com.aldelin.cmm.app.pptp.ImpptpApplication
import com.aldelin.cmm.app.pptp.R
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor
import com.aldelin.cmm.lib.framework.entity.User
import com.aldelin.cmm.lib.framework.http.TQApiUtils
import com.aldelin.cmm.lib.framework.member.cache.Member
import com.aldelin.cmm.lib.framework.member.cache.MemberCache
import com.aldelin.cmm.lib.framework.member.util.LogUtil

class LoginActivity : BaseActivity<CommonVideoListPresenter>() {

    private var account: TextView? = null
    private var password: TextView? = null
    private var login: Button? = null
    var impptp: ImpptpInteractor? = null

    fun login() {
        showLoadingDialog("")
        impptp?.login(account?.text.toString(), password?.text.toString())
            ?.compose(RxCompat.doIoToMain())
            ?.subscribe({
                // The raw response is stored as cookies before any parsing. Parsing requires a
                // newSession object whose userId string converts to a Long; otherwise the lookup
                // or toLong() throws.
                TQApiUtils.setCookies(it)
                val jsonObject = JSONObject.parseObject(it).getJSONObject("newSession")
                val user = User()
                val userId = jsonObject.getString("userId").toLong()
                user.id = userId
                LogUtil.getInstance().e("登录结果----------> ${user.id}")
                val member = Member()
                member.user = user
                // The member is cached before openIm runs, so later reads of the user id, such as
                // the failed-post query, can find it.
                MemberCache.getInstance().saveCache(member)
                cancelLoadingDialog()
                openIm()
            }, {
                // On failure the only effects are the log entry and the closed dialog, and the
                // user stays on this screen.
                LogUtil.getInstance().e("登录结果----------> ${it.message}")
                cancelLoadingDialog()
            })
    }

    fun openIm() {
        ImpptpApplication().onCreate(this@LoginActivity)
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
    }

    override fun layoutResId() = R.layout.im_activity_login

    override fun initView() {
        impptp = ImpptpInteractor()
        account = findViewById<TextView>(R.id.account)
        password = findViewById<TextView>(R.id.password)
        login = findViewById<Button>(R.id.login)
        login?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                login()
            }
        })
    }

    override fun initData() {
    }

}
