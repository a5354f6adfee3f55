/*
 * Backs a login screen: bound fields hold the user name, password and a visibility flag, and login
 * or loginSc send them to the repository inside launch, with the password MD5-hashed, then publish
 * the returned token through user. The user name starts from the value saveUser stores under
 * "userName". loginSc also copies the first-change-password flag from the returned user info onto
 * the token and stores that info under USER_INFO.
 */
package com.aldelin.cmm.module.home.ui.activity.login

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.USER_INFO
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.e
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.putSP
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.LoginData
import com.aldelin.cmm.module.home.logic.pojo.LoginInfo

import java.security.MessageDigest

class LoginViewModel(private val repository: HomeRepository) : XViewModel() {
    fun saveUser() {
        userName.get()?.let { putMMKV(it, "userName") }
        password.get()?.let { putMMKV(it, "password") }

        password.get()?.let { it.putSP("originPwd") }
    }

    fun checkPassword() {
        // The !! holds only while isDisplay is never set to null; it starts as false.
        isDisplay.set(!isDisplay.get()!!)
    }

    val user = MutableLiveData<LoginInfo>()
    val userName = ObservableField(mmkvString("userName"))
    val password = ObservableField<String>()
    val isDisplay = ObservableField(false)

    fun clearAccount() {
        userName.set(null)
    }

    val versonName = AppGlobal.context.packageManager.getPackageInfo(
        AppGlobal.context.packageName, 0
    ).versionName

    /**
     * Both fields must be non-null before calling, since the !! throws otherwise, for example
     * after clearAccount has cleared the user name.
     */
    fun login() {
        e("打印开始登录信息")
        launch {
            user.value = repository.login(
                mutableMapOf(
                    "username" to userName.get()!!,
                    "password" to md5(password.get()!!),
                    "scope" to "all",
                    "grant_type" to "password",
                    "loginType" to "app",
                    "tenantId" to "000000"
                ) as Map<String, String>
            )
        }
    }


    fun loginSc() {
        e("打印开始登录信息")
        launch {
            val data: LoginData = repository.scLogin(
                mutableMapOf(
                    "username" to userName.get()!!,
                    "password" to md5(password.get()!!),
                    "scope" to "all",
                    "grant_type" to "password",
                    "loginType" to "app",
                    "tenantId" to "000000"
                ) as Map<String, String>
            )
            // 把用户信息中的首次改密标记带到 token 上
            data.userInfo?.let {
                data.token.firstChangePwd = it.firstChangePwd
                it.putMMKV(USER_INFO)
            }
            // The token is published only after the flag is copied, so observers of user see
            // firstChangePwd already set.
            user.value = data.token
        }
    }

    /**
     * 调用取消首次登录接口，改为非首次登录，完成后执行 block
     */
    fun cancleFirstChange(block: () -> Unit) {
        launch {
            repository.cancleFirstChange()
            // block runs only after cancleFirstChange returns, inside the same coroutine.
            block.invoke()
        }
    }

    private fun md5(content: String): String {
        val hash: ByteArray = MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8))
        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            var str = Integer.toHexString(b.toInt())
            // A negative byte gives an eight-character hex string, and the two-character suffix
            // keeps its low byte: -1 gives "ffffffff", which becomes "ff", and 10 gives "a",
            // padded to "0a".
            if (b < 0x10) str = "0$str"
            hex.append(str.substring(str.length - 2))
        }
        return hex.toString()
    }
}
