/*
 * A Parcelable pair of a numeric id and a title, written as a long and then a string, and read
 * back in that same order.
 */
package com.dortania.cmm.lib.xview.model

import android.os.Parcel
import android.os.Parcelable

data class ScreenItem(
    val id: Long,
    val title: String,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScreenItem> {
            override fun createFromParcel(parcel: Parcel): ScreenItem {
                // readString()!! throws if a null string was written, so this relies on the title
                // being non-null, which its non-nullable type enforces.
                return ScreenItem(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ScreenItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
