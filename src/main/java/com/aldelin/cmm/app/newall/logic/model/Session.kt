/*
 * Holds a session's user id and names, with no behaviour of its own.
 */
package com.aldelin.cmm.app.newall.logic.model

data class Session(
    val id: Int,
    val userId: Int,
    val userName: String,
    val userRealName: String,
)
