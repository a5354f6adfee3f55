/*
 * Recursive record: funOrgUserList nests further Alarm entries, alongside its users.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class Alarm(
    val funOrgTypeName: String,
    val funOrgUserList: ArrayList<Alarm>,
    val orgName: String,
    val seq: Int,
    val userList: ArrayList<AlarmUser>,
)
