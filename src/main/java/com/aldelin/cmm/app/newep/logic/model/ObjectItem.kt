/*
 * Holds one enterprise entry plus a selection flag and moves it through an Android Parcel, with
 * writeToParcel and the Parcel constructor using the same field order.
 */
package com.aldelin.cmm.app.newep.logic.model

import android.os.Parcel
import android.os.Parcelable

data class ObjectItem(
    val id: String,
    val orgId: String,//企业id
    val companyName: String,//企业名称
    val fullAddress: String,//企业地址
    val leaderName: String,//企业负责人
    val leaderPhone: String,//企业负责人电话
    var isSele: Boolean = false,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orgId)
        parcel.writeString(companyName)
        parcel.writeString(fullAddress)
        parcel.writeString(leaderName)
        parcel.writeString(leaderPhone)
        // The Boolean travels as an Int, 1 for true and 0 for false, and the constructor treats
        // any nonzero value as true.
        parcel.writeInt(if (isSele) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ObjectItem> {
        override fun createFromParcel(parcel: Parcel): ObjectItem {
            return ObjectItem(parcel)
        }

        override fun newArray(size: Int): Array<ObjectItem?> {
            return arrayOfNulls(size)
        }
    }
}
