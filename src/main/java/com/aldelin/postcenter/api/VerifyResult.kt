package com.aldelin.postcenter.api

/**
 * 判定服务器返回关键信息识别容器
 * result 是否成功返回
 * msg 失败时返回信息
 */
data class VerifyResult(var result: Boolean = false, var msg: String)
