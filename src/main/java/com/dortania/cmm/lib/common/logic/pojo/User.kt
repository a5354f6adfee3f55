package com.dortania.cmm.lib.common.logic.pojo

/**
 * Description:基础信息
 */
data class User(val id: String,
                    val userName: String,
                    val userType: String,
                    val name: String,
                    val mobile: String,
                    val orgType: String,
                    val orgLevel: String,
                    val organizationId: String,
                    val orgInternalCode: String,
                    val email: String,
                    val workTel: String,
                    val homeTel: String,
                    val workPlace: String,
                    val avatar: String,
                    val active: String,
                    val idCard: String,
                    val password: String,
                    val orgName: String,
                    val orgFullName: String,
                    var access_token: String,
                    var organization: Organization,
                    var isAuthenticated: Boolean
)
