package com.aldelin.cmm.module.home.logic.pojo

/**
 * Body of the sign-in calls: whose day to ask about; the server takes today when signDate is null.
 */
data class SignParams(
    val userId: String,
    val signDate: String? = null,
    val signReason: String? = null
)
