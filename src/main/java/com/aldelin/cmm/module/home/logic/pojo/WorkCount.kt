package com.aldelin.cmm.module.home.logic.pojo

/**
 * 首页统计数据
 * */
data class WorkCount(

    val issueReportNum: Long,

    val issueDelNum: Long,

    val pubEduNum: Long,

    val courtNum: Long,

    val medicalNum: Long,

    val lightNum: Long,

    val addressNum: Long,

    val houseNum: Long,

    val popNum: Long,

    val companyNum: Long,

    val placeNum: Long
)
