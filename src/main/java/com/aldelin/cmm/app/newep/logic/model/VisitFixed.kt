package com.aldelin.cmm.app.newep.logic.model

/**
 *  定期走访对象（单位）
 */
data class VisitFixed(
    val bussinessId: Long,
    val companyName: String,
    val pollutionType: String,//污染源类型，逗号分隔
    val contactPerson: String?,
    val contactNumber: String?,
    val leastVisitDate: String?,//最近走访时间
    val visitPeriodName: String?,//走访周期
    val visitNum: Int,//每年应走访次数
    val visitedNum: Int,//今年已走访次数
    val isFinish: Boolean
)
