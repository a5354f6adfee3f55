/*
 * Pairs a total count with a finish count, both plain Int values.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class TaskFinish(
    val total: Int,
    val finish: Int
)
