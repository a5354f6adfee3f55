/*
 * Holds the user's name, short and full organisation names, and a read-only firstChangePwd flag.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class LoginUser(
    val name: String,
    val orgName: String,
    val orgFullName: String,
    val firstChangePwd: Boolean
)
