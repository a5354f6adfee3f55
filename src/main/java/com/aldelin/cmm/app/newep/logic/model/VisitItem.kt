package com.aldelin.cmm.app.newep.logic.model

/**
 *  走访记录
 */
data class VisitItem(
    val id: Long,
    val type: Int,
    val visitName: String,
    val companyName: String,
    val visitDate: String,
    val periodName: String?,
    val handlingSituation: String?,
    val isCheck: Int,//0不合格 1待确认 2已确认
    val conclusion: String
)
