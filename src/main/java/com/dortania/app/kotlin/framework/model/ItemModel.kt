/*
 * Describes one form item (its label, field name, current, default and option values) and flattens
 * it into an Android Parcel so it can be passed between components. writeToParcel writes the
 * fields in a fixed order, and the private Parcel constructor reads them back in that same order.
 * The CREATOR companion routes Android's unparcelling to that constructor.
 */
package com.dortania.app.kotlin.framework.model

import android.os.Parcel
import android.os.Parcelable

data class ItemModel(
    var itemId: Long,
    val isRequired:Boolean = false,
    var itemDataType: Int = 0,
    val itemLabel:String,
    val itemField:String? = null,
    var itemValue:String?,
    val itemDefValue:String? = null,
    val itemOptValue:String? = null,
    val relItemField:String? = null,
    val itemTextSize: String = "50",
    val verifyType: Int = 5
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemModel> {
        override fun createFromParcel(parcel: Parcel): ItemModel {
            return ItemModel(parcel)
        }
        override fun newArray(size: Int): Array<ItemModel?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeInt(itemDataType)
        dest.writeString(itemLabel)
        dest.writeString(itemField)
        dest.writeString(itemValue)
        dest.writeString(itemDefValue)
        dest.writeString(itemOptValue)
        dest.writeString(relItemField)
        dest.writeString(itemTextSize)
        dest.writeInt(verifyType)
    }
    /**
     * Reads must match writeToParcel field for field. itemLabel and itemTextSize are read with !!,
     * so a null string in either slot throws.
     */
    @Suppress("DEPRECATED")
    private constructor(source: Parcel) : this(
        itemId = source.readLong(),
        isRequired = source.readInt() != 0,
        itemDataType = source.readInt(),
        itemLabel = source.readString()!!,
        itemField = source.readString(),
        itemValue = source.readString(),
        itemDefValue = source.readString(),
        itemOptValue = source.readString(),
        relItemField = source.readString(),
        itemTextSize = source.readString()!!,
        verifyType = source.readInt()
    )
}
