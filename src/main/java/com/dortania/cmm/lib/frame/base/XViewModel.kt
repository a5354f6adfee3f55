/*
 * Runs coroutine work in viewModelScope and reports its progress through the shared state
 * LiveData, and also builds paged list flows. launch sets Loading, runs the block and then sets
 * Success. On any throwable it passes the error to handleException, which turns known HTTP codes,
 * a JSON "msg" field in the error body, or the exception message into a Failed state. State
 * changes only when showDialog is true. flowData wraps a page-fetching block in a Pager backed by
 * XDataSource and caches the result in viewModelScope.
 */
package com.dortania.cmm.lib.frame.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.JsonParser
import com.dortania.cmm.lib.frame.model.Failed
import com.dortania.cmm.lib.frame.model.Loading
import com.dortania.cmm.lib.frame.model.PageInfo
import com.dortania.cmm.lib.frame.model.State
import com.dortania.cmm.lib.frame.model.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Open so that feature view models can subclass it and reuse state, launch and flowData.
 */
open class XViewModel : ViewModel() {
    /**
     * 状态(加载、成功、失败)
     */
    val state = MutableLiveData<State>()

    /**
     * 默认 showDialog 为true，请求时更新加载、成功、失败状态
     * @param showDialog 是否显示弹窗
     */
    fun launch(
        showDialog: Boolean = true,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // viewModelScope runs on the main dispatcher, which is why state.value can be assigned
        // directly. The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                //状态为加载中
                if (showDialog) state.value = Loading
                //请求接口
                block()
                //状态为成功
                if (showDialog) state.value = Success
            } catch (e: Throwable) {
                // When showDialog is false the throwable is dropped and state keeps its previous
                // value.
                if (showDialog) handleException(e)
            }
        }
    }

    private fun handleException(e: Throwable) {
        // First pass turns an HTTP error into text. Codes 404, 401, 503 and 500 map to fixed
        // messages. Any other code uses the error body, and anything that is not an HttpException
        // yields null.
        var msg: String? = if (e is HttpException) {
            val response = e.response()
            if (response != null) {
                when (response.code()) {
                    404 -> {
                        "请求地址不存在"
                    }
                    401 -> {
                        "登录失效，请重新登录"
                    }
                    503 -> {
                        "连接失败，请稍后重试。"
                    }
                    500 -> {
                        "服务器异常"
                    }
                    else -> {
                        try {
                            // The body must be a JSON object. For example, a body of {"msg":"x"}
                            // yields "x". A body that is empty or not an object throws, and the
                            // message falls back to null.
                            val res = JsonParser().parse(response.errorBody()?.string()).asJsonObject
                            res?.let {
                                it["msg"]?.asString
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            } else null
        } else null
        // If the exception message is also null, no state is posted at all.
        if (msg == null) msg = e.message
        msg?.run {
            // Second pass matches substrings of the message and stops at the first match. For
            // example, "failed to connect to host" becomes the connectivity message, and text that
            // matches nothing is posted unchanged.
            when {
                contains("HTTP 401 Unauthorized") -> {
                    state.value = Failed("登录失效，请重新登录")
                }
                contains("HTTP 503 Error") -> {
                    state.value = Failed("服务器不可访问")
                }
                contains("connect timed out") -> {
                    state.value = Failed("网络连接超时，请检查您的网络。")
                }
                contains("Failed to connect") || contains("failed to connect") -> {
                    state.value = Failed("网络连接不可用")
                }
                else -> {
                    if (contains("502 Bad Gateway")) {
                        state.value = Failed("服务访问异常，请稍后再试。")
                    } else {
                        state.value = Failed(this)
                    }
                }
            }
        }
    }

    /***
     * 构造分页
     */
    fun <D : Any> flowData(block: suspend (page: Int) -> PageInfo<D>): Flow<PagingData<D>> {
        // A page size of 1 is passed only to satisfy PagingConfig. XDataSource calls block with a
        // page number to load each page, and cachedIn lets collectors share the loaded pages until
        // the scope ends.
        return Pager(
            config = PagingConfig(pageSize = 1), //必要配置
        ) {
            XDataSource(block)
        }.flow.cachedIn(viewModelScope)
    }
}
