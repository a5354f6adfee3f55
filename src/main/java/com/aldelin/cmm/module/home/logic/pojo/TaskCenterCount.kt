/*
 * Holds the counters allNUm, needDealNum, finishedNum, overTimeNum and stopNum as plain Ints.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class TaskCenterCount(
    val allNUm: Int,
    val needDealNum: Int,
    val finishedNum: Int,
    val overTimeNum: Int,
    val stopNum: Int
)
