/*
 * Plain data for one collected record with its module results and business scope; unlike
 * ModelResult, it is not Parcelable.
 */
package com.aldelin.cmm.app.newall.logic.model

data class Record(
    val id: Long,
    val isCorrect: Int,
    val conclusion: String,
    val collectDate: String,
    val addressInfo: String,
    val district: String,
    val models: ArrayList<ModelResult>,//这里面包含多媒体信息
    val businessScope: ArrayList<String>,/*业务分类*/
)
