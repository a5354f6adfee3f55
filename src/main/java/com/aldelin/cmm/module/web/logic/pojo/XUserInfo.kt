/*
 * Bundles the signed-in user's organization, parent organization, identity and token strings into
 * one immutable record.
 */
package com.aldelin.cmm.module.web.logic.pojo

data class XUserInfo(
    val orgId: String,
    val orgName: String,
    val orgFullName: String,
    val parentOrgId: String,
    val parentOrgName: String,
    val userId: String,
    val userName: String,
    val token: String
)
