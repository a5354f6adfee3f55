/*
 * Holds one choice for an input field: a content string, a value and an optional extra string. It
 * parcels them as three strings in a fixed order. InputData writes a list of these inline within
 * its own parcel, so changing this order also changes InputData's parcel layout.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.os.Parcel
import android.os.Parcelable

data class InputDict(val content: String, val value: String, val paramKtx:String?=null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(value)
        dest.writeString(paramKtx)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputDict> = object : Parcelable.Creator<InputDict> {
            override fun createFromParcel(source: Parcel): InputDict {
                return InputDict(source)
            }

            override fun newArray(size: Int): Array<InputDict?> {
                return arrayOfNulls(size)
            }
        }
    }
}
