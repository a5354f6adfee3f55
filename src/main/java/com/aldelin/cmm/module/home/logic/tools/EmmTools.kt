/*
 * Wraps EmmSDKMethod around an instance created on first use from the emm_server_host string
 * resource. The persisted isLoginEmm flag records the login state: login and exit update it, and
 * initEmm only starts the service when it is true.
 */
package com.aldelin.cmm.module.home.logic.tools

import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.ext.e
import com.dortania.cmm.lib.frame.ext.mmkvBoolean
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortarex.emm.tool.EmmSDKMethod

object EmmTools {
    private val emmSDKMethod by lazy {
        EmmSDKMethod.getInstance(
            AppGlobal.context, Tools.getXMLString(AppGlobal.context, "emm_server_host"),"26000","26001","26002","26002","false")
    }

    fun initEmm() {
        try {
            EmmSDKMethod.setLog(true)
            if ( mmkvBoolean("isLoginEmm")) {
                //已登录
                EmmSDKMethod.startEmmService()
            }
        } catch ( exception: Exception) {
            // Any exception during setup is printed and swallowed, so startup continues.
            exception.printStackTrace()
        }

    }


    /**
     * 校验权限
     */
    fun resume() {
        EmmSDKMethod.verifyAuthority(AppGlobal.context)
    }

    /**
     * 登录账号
     */
    fun login() {
        // The login call runs on a new thread, so isLoginEmm changes some time after login()
        // returns.
        Thread {
            //登录摩贝
            val result = emmSDKMethod.Login(mmkvString("userName"), mmkvString("password"))
            "登录摩贝$result".e()
            // Only a result of 2 sets the flag; any other value clears it.
            if (result == 2) {
                //success
                putMMKV(true, "isLoginEmm")
            } else {
                putMMKV(false, "isLoginEmm")
            }
        }.start()
    }

    fun exit(){
        emmSDKMethod.exitEmm(AppGlobal.context)
        "退出摩贝".e()
        putMMKV(false, "isLoginEmm")
    }

}
