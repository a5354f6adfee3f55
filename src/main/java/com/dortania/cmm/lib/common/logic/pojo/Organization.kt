package com.dortania.cmm.lib.common.logic.pojo

/**
 * 描述 : 部门组织
 */
data class Organization(
        val id: String,
        val parentId: String,
        val departmentNo: String,
        val orgName: String,
        val orgInternalCode: String,
        val orgLevel: String,
        val orgType: String,
        val orgFullName: String,
        val parentOrg: Organization)
