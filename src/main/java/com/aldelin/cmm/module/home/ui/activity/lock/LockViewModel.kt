/*
 * Logs in again from the gesture screen using the user name and password saved in MMKV, and
 * exposes the returned token through user for LockActivity to observe. hitString holds the prompt
 * that the layout binds to.
 */
package com.aldelin.cmm.module.home.ui.activity.lock

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.LoginInfo

class LockViewModel(private val repository: HomeRepository) : XViewModel() {
    val user = MutableLiveData<LoginInfo>()
    val hitString = ObservableField("请设置手势密码")

    fun login() {
        val userName = mmkvString("userName")
        // The saved password is read in plain form and passed through Tools.md5 before it goes
        // into the request.
        val password = mmkvString("password")
        launch {
            val map = mutableMapOf<String, Any?>(
                "username" to userName,
                "password" to Tools.md5(password),
                "scope" to "all",
                "grant_type" to "password",
                "loginType" to "app",
                "tenantId" to "000000",
            )
            // Only the token field of the repository response is published. Setting it triggers
            // LockActivity's observer, which persists the session and navigates on.
            user.value = repository.scLogin(map).token
        }
    }
}
