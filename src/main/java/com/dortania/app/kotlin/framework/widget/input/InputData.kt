/*
 * Holds the state of one input field and lets it travel through an Android Parcel. That state
 * covers its title, key, entered value, edit and display flags, verification kind and optional
 * list of choices. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR hands that constructor to the platform, and any
 * choices are nested InputDict records written by their own writeToParcel.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.os.Parcel
import android.os.Parcelable

data class InputData(val id: Long,
                     var title: String,
                     val key: String,
                     var value: String = "",
                     var content: String? = null,
                     var isEdit: Boolean = true,
                     val maxLength: Int = 50,
                     val inputType: InputType = InputType.INPUT,
                     val verifyType: Int = OTHER, val isMore: Boolean = false, val vertical: Boolean = false, val required: Boolean = false,
                     var label: String = "", val bigLine: Boolean = false, var colorRes: Int = 0, var titleWidth: Int = 100, var dicts: ArrayList<InputDict>? = null,var isHide:Boolean = false,var isClickable:Boolean = false,var paramsKtx:String?=null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only shifts every later read. Booleans are rebuilt from ints,
     * so any nonzero int reads as true.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readInt() != 0,
            source.readInt(),
            InputType.valueOf(source.readString()!!),
            source.readInt(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            if (source.readInt() != 0) {
                // The size is read only after a presence flag of 1, and then that many InputDict
                // records follow. A flag of 0 gives null, not an empty list.
                val size = source.readInt()
                ArrayList<InputDict>(size).apply {
                    repeat(size) {
                        add(InputDict.CREATOR.createFromParcel(source))
                    }
                }
            } else null,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()
    )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(key)
        dest.writeString(value)
        dest.writeString(content)
        dest.writeInt((if (isEdit) 1 else 0))
        dest.writeInt(maxLength)
        // Stored by enum name and rebuilt with valueOf, which throws if the name matches no
        // InputType constant.
        dest.writeString(inputType.name)
        dest.writeInt(verifyType)
        dest.writeInt((if (isMore) 1 else 0))
        dest.writeInt((if (vertical) 1 else 0))
        dest.writeInt((if (required) 1 else 0))
        dest.writeString(label)
        dest.writeInt((if (bigLine) 1 else 0))
        dest.writeInt(colorRes)
        dest.writeInt(titleWidth)
        // The 0/1 flag keeps null apart from an empty list. For example, two dicts write 1, then
        // 2, then each dict's three strings.
        if (dicts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dicts!!.size)
            dicts?.forEach {
                it.writeToParcel(dest, 0)
            }
        }
        dest.writeInt((if (isHide) 1 else 0))
        dest.writeInt((if (isClickable) 1 else 0))
        dest.writeString(paramsKtx)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputData> = object : Parcelable.Creator<InputData> {
            override fun createFromParcel(source: Parcel): InputData {
                return InputData(source)
            }

            override fun newArray(size: Int): Array<InputData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
