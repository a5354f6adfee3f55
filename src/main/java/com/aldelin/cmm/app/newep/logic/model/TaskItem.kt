package com.aldelin.cmm.app.newep.logic.model

/**
 * Equality covers every field, so items differing only in id are unequal.
 */
data class TaskItem (
    val taskConfId: Int,
    val taskConfName: String,//任务名称
    val compName: String,//商家名称
    val endDate: String,//任务截止时间
    val conclusion: String,//核查结果
    val isCheck: Int,//是否需要核查
    val isOverdue: Boolean,//任务是否过期
    val handlingSituation: String,//摸排情况
    val isFinish: Boolean,//任务是否完成
    val id: Long //个体独有的id
)
