/*
 * Holds one notice message; sendDate is kept as a String, not a parsed date.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class NoticeItem(
    val msgId: Long,
    val title: String,
    val content: String,
    val sendDate: String,
    val sendSource: String,
    val msgType: Int,
    val useApp: Boolean
)
