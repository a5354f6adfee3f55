/*
 * Pairs an item id with a string value and carries the pair through an Android Parcel, writing the
 * id first and then the value.
 */
package com.dortania.app.kotlin.framework.model

import android.os.Parcel
import android.os.Parcelable

data class ModelValue(
    val itemId: Long,
    val itemValue:String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ModelValue> {
        override fun createFromParcel(parcel: Parcel): ModelValue {
            return ModelValue(parcel)
        }

        override fun newArray(size: Int): Array<ModelValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        dest.writeString(itemValue)
    }

    /**
     * Reads in the same order as writeToParcel. The value is read with !!, so a null string
     * throws.
     */
    @Suppress("DEPRECATED")
    private constructor(source: Parcel) : this(
        itemId = source.readLong(),
        itemValue = source.readString()!!
    )
}
