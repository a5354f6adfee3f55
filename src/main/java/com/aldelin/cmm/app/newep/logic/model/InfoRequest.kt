/*
 * Holds one record's values as a Kotlin data class, so equality and copy compare every field,
 * including the attachment and model-parameter lists.
 */
package com.aldelin.cmm.app.newep.logic.model

import com.dortania.app.kotlin.framework.model.AttachResult

/**
 * Callers must supply bussinessId, discoverDate, discoverLevel, msgType, superiorDepartment and
 * modelParamsList; the rest default to null, and only fileList and modelParamsList can be
 * reassigned.
 */
data class InfoRequest(val bussinessId: Long,
                       val companyName: String? = null,
                       val departmentTel: String? = null,
                       val description: String? = null,
                       val discoverDate: String,
                       val discoverLevel: String,
                       val discoverLevelName: String? = null,
                       val massesName: String? = null,
                       val massesTel: String? = null,
                       val msgType: Int,
                       val isCheck: Int? = null,
                       val conclusion: String? = null,
                       val recordId: Long? = null,
                       val superiorDepartment: String,
                       var fileList: ArrayList<AttachResult>? = null,
                       var modelParamsList: ArrayList<ModelParam>)
