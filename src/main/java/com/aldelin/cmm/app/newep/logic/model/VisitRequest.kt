/*
 * Visit record that the detail lookup returns and the save call takes as its body; isPeriod and
 * modelParamsList stay reassignable.
 */
package com.aldelin.cmm.app.newep.logic.model

import java.util.ArrayList

data class VisitRequest(
    val assignObject: String,
    val bussinessId: String,
    val companyName: String,
    var isPeriod: String,
    val visitDate: String,
    val visitType: String,
    val visitTypeName: String,
    val objectNature: String,
    val isCheck: Int,
    val conclusion: String,
    var modelParamsList: ArrayList<ModelParam>
)
