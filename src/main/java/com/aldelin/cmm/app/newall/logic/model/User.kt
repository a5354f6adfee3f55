/*
 * Describes the login response: a new session, a status string and a failure message.
 */
package com.aldelin.cmm.app.newall.logic.model

data class User(
    val newSession: Session,
    val login_stat: String,
    val login_failure_msg: String
)
