package com.aldelin.cmm.app.newep.logic.model

import java.util.ArrayList

/**
 * Mutating id or modelParamsList changes hashCode; don't mutate while held as a hash key.
 */
data class TaskResult( // 巡查事件
    var id: Long,
    val taskConfName: String, // 任务名称
    val compName: String, // 商家名称
    val pollSourcesName: String, // 巡查范围
    val endDate: String, // 截止时间
    val requirements: String, // 巡查要求
    val visitDate:String, // 巡查时间
    val objectNature:String, // 对象性质

//    核查部分
    val isCheck:Int, //是否核查
    val conclusion: String, // 核查结果
//    指标部分
    var modelParamsList: ArrayList<ModelParam>
)
