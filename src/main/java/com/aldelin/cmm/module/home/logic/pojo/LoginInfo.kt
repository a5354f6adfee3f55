/*
 * Holds the token strings, user and org ids, role ids and success flag of a login.
 */
package com.aldelin.cmm.module.home.logic.pojo

/**
 * Only firstChangePwd is a var, so it alone can be reassigned after construction.
 */
data class LoginInfo(
    val token_type: String,
    val access_token: String,
    val refresh_token: String,
    val scope: String,
    val tenant_id: String,
    val administrator: Boolean,
    val user_id: String,
    val user_name: String,
    val org_id: String,
    val role_ids: List<String>,
    val jti: String,
    var firstChangePwd: Boolean,
    val success: Boolean,
)
