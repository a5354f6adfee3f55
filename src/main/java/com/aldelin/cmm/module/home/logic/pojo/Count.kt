package com.aldelin.cmm.module.home.logic.pojo

/**
 * 首页数量展示数据
 */
data class Count(
    val type: Int,
    val title: String,
    var value: String,
    val router: String? = null,
    val iconRes: String? = null,
    var waitValue: String? = null,
)
