/*
 * Three-string record used as each element of Alarm's userList.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class AlarmUser(
    val userName: String,
    val name: String,
    val mobile: String,
)
