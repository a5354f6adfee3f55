package com.dortania.app.kotlin.framework.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortania.app.kotlin.framework.model.Failed
import com.dortania.app.kotlin.framework.model.LoadState
import com.dortania.app.kotlin.framework.model.State
import com.dortania.app.kotlin.framework.model.Success
import com.dortania.app.kotlin.framework.utils.AppGlobal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    /**
     * 状态(加载、成功、失败、结束)，BaseViewModelActivity 据此显示或关闭加载框
     */
    val liveState = MutableLiveData<State>()

    /**
     * 请求：加载中 -> 成功，出错时 Failed 带上错误信息
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                liveState.value = LoadState
                block()
                // A block that posted Finish keeps it: the screen closes.
                if (liveState.value !is com.dortania.app.kotlin.framework.model.Finish) liveState.value = Success
            } catch (e: Throwable) {
                liveState.value = Failed(message(e))
            }
        }
    }

    private fun message(e: Throwable): String? = if (e is HttpException) {
        when (e.code()) {
            404 -> "请求地址不存在"
            401 -> "登录失效，请重新登录"
            500 -> "服务器异常"
            else -> e.message
        }
    } else e.message

    /**
     * 当前用户的组织 id（登录时存入 "ACCESS"）
     */
    fun orgId(): String = AppGlobal.context.getSharedPreferences("ACCESS", Context.MODE_PRIVATE)
        .getString("orgId", "0") ?: "0"
}
