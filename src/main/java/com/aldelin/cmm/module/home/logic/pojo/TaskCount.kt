/*
 * Holds three finished-versus-total tallies: one each for fireFighting, personnel and house.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class TaskCount(
    val fireFighting: TaskFinish,
    val personnel: TaskFinish,
    val house: TaskFinish
)
