package com.aldelin.cmm.app.newep.logic.model

import android.os.Parcel
import android.os.Parcelable

import com.dortania.app.kotlin.framework.model.ItemModel

import kotlinx.android.parcel.Parcelize

import java.util.ArrayList

/**
 *  案件类型实体类
 */
@Parcelize
data class CaseType(
    val id: Int,
    val modelName: String,
    val isLeaf: Boolean,
    var childs: ArrayList<ItemModel>? = null
) : Parcelable
