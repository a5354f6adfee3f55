/*
 * Holds the password form state and validates it before calling HomeRepository. updatePassword
 * checks the old password against the stored "password" value and sends the user id.
 * firstUpdatePwd skips the old password and sends the stored user name instead. Both post true to
 * result only after the repository call returns, and the activity observes that to navigate.
 */
package com.aldelin.cmm.module.home.ui.activity.password

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.show
import com.aldelin.cmm.module.home.logic.network.HomeRepository

class PasswordViewModel(private val repository: HomeRepository) : XViewModel() {

    val oldPassword = ObservableField<String>()

    val newPassword = ObservableField<String>()

    val newPassword2 = ObservableField<String>()

    val result = MutableLiveData<Boolean>()


    //首次更改密码
    var firstChangePwd: Boolean = false

    /**
     * It starts with no value, so get() returns null until the checkbox first changes.
     */
    val isDisplay = ObservableField<Boolean>()

    fun updatePassword() {
        // The checks run in order and the first match wins. With a stored password of "a",
        // entering old "a", new "a" and repeat "a" passes the first five checks and fails with the
        // same-as-old message.
        val msg = when {
            oldPassword.get().isNullOrEmpty() -> "请输入旧密码"
            oldPassword.get() != mmkvString("password") -> "旧密码不正确"
            newPassword.get().isNullOrEmpty() -> "请输入新密码"
            newPassword2.get().isNullOrEmpty() -> "请再次输入新密码"
            newPassword2.get() != newPassword.get() -> "两次输入的新密码不一致"
            oldPassword.get() == newPassword.get() -> "新密码与旧密码不能一致"
            else -> null
        }
        if(msg.isNullOrEmpty()) {
            launch {
                val params = mutableMapOf<String, Any>()
                params["id"] = mmkvString("userId")
                // These !! cannot fail, because the when above already rejected a null or empty
                // old or new password.
                params["oldPassword"] = oldPassword.get()!!
                params["password"] = newPassword.get()!!
                val json: JsonObject = repository.updatePassword(params)
                // This line runs only if the repository call returns without throwing.
                result.value = true
            }
        } else {
            msg.show()
        }
    }

    fun firstUpdatePwd() {
        when {
            newPassword.get().isNullOrEmpty() -> "请输入新密码".show()
            newPassword2.get().isNullOrEmpty() -> "请再次输入新密码".show()
            // Unlike updatePassword, this path does not reject a new password that equals the old
            // one.
            newPassword2.get() != newPassword.get() -> "两次输入的新密码不一致".show()
            else -> {
                launch {
                    val params = mutableMapOf<String, Any>()
                    params["username"] = mmkvString("userName")
                    params["password"] = newPassword.get()!!
                    repository.firstChangePassword(params)
                    result.value = true
                }
            }
        }
    }

}
