/*
 * Screen for the alarm post list. It styles the toolbar, places an AlarmPostListFragment into
 * fl_content and sends a login request through PPTPApiHandle. Layout and presenter come from the
 * getContentViewId and initPresenter overrides. Loading the list and navigating from its items
 * happen in the fragment, not here.
 */
package com.aldelin.cmm.app.impptp.activity.alarm

import androidx.appcompat.widget.Toolbar
import com.alibaba.fastjson.JSONObject
import com.aldelin.cmm.app.impptp.R
import com.aldelin.cmm.app.impptp.http.PPTPApiHandle
import com.aldelin.postcenter.view.base.BaseMVPActivity
import com.aldelin.postcenter.view.manage.AlarmPostListActivityContract
import com.aldelin.postcenter.view.manage.AlarmPostListActivityPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AlarmPostListActivity : BaseMVPActivity<AlarmPostListActivityContract.View, AlarmPostListActivityPresenter>(), AlarmPostListActivityContract.View {
    override fun initPresenter(): AlarmPostListActivityPresenter {
        return AlarmPostListActivityPresenter()
    }

    override fun initData() {
    }

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "一键报警"
        toolbar.setTitleTextColor(resources.getColor(R.color.color_ffffff))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_ff5cc2f2))
        setSupportActionBar(toolbar)
        // Added without a back stack entry, so back closes the activity rather than removing the
        // fragment. A recreated activity keeps the fragment it restored.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_content, AlarmPostListFragment.newInstance())
            transaction.commit()
        }

        // The login request goes out with an empty parameter map and false as the last argument,
        // and the reply arrives as a string in onNext.
        val apiHandle = PPTPApiHandle()
        val map = HashMap<String, String>()
        apiHandle.login(map, object : Observer<String> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(loginResultStr: String) {
                // A bare "true" reply is not JSON, so it is matched before parsing. Any other
                // reply is parsed as a JSON object, and its login_stat field is compared with
                // loginSuccess.
                val jresult = if ("true" == loginResultStr) null else JSONObject.parseObject(loginResultStr)
                if ("true" == loginResultStr || jresult == null) {
                } else {
                    if ("loginSuccess" == jresult.getString("login_stat")) {

                    } else {

                    }
                }
            }

            override fun onError(e: Throwable) {}
        }, false)

    }

    /**
     * This layout must contain the toolbar and fl_content views that initView looks up by id.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_alarm_post_list
    }

    /**
     * finish() runs after the default handling, so back closes the activity even if the fragment
     * manager had entries to pop.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
