/*
 * Holds an attachment's numeric id plus its file path, type and name, and flattens them into a
 * Parcel so they can travel between Android components. CREATOR rebuilds an instance by reading
 * the same four values back.
 */
package com.dortania.cmm.lib.xview.model

import android.os.Parcel
import android.os.Parcelable

data class AttachItem(
    val id: Long,
    val filePath: String,
    val fileType: String,
    val fileName: String,
) : Parcelable {
    /**
     * The write order must match the reads in createFromParcel: the long comes first, then the
     * path, type and name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(filePath)
        out.writeString(fileType)
        out.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachItem> {
            override fun createFromParcel(parcel: Parcel): AttachItem {
                return AttachItem(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AttachItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
