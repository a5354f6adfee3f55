/*
 * Describes one input field and makes it Parcelable: an id, a type code, a label, an optional
 * value and layout settings. writeToParcel and CREATOR.createFromParcel must stay in lockstep,
 * because each field is written and read in constructor order. Each nullable Int gets a presence
 * flag ahead of its value.
 */
package com.dortania.cmm.lib.xview.model

import android.os.Parcel
import android.os.Parcelable

data class EditItem(
    val id: Long = 0,//控件编号
    val type: Long,//控件类型
    val title: String,//输入框前端显示的文字
    var value: String? = null,//默认显示的文字
    var bigLine: Boolean = false,
    var tabPos: Int? = -1,
    var anchor: Int? = -1,
    var property: String? = null,//输入框值对应在key
    var parent: String? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeLong(type)
        writeString(title)
        writeString(value)
        writeInt(if (bigLine) 1 else 0)
        // Nullable Int encoding: null writes only a 0, while a value writes 1 and then the value,
        // so a tabPos of 3 is written as 1,3.
        if (tabPos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(tabPos!!)
        }
        if (anchor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(anchor!!)
        }
        writeString(property)
        writeString(parent)

    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditItem> {
            override fun createFromParcel(parcel: Parcel): EditItem = with(parcel) {
                // Each presence flag is read before deciding whether to read the Int, so the null
                // case consumes one Int and the other case consumes two. The title is always
                // written non-null, so readString()!! holds for it.
                return EditItem(
                    readLong(),

                    readLong(),

                    readString()!!,

                    readString(),

                    readInt() != 0,

                    if (readInt() == 0) null else readInt(),

                    if (readInt() == 0) null else readInt(),

                    readString(),

                    readString()
                )
            }

            override fun newArray(size: Int): Array<EditItem?> {
                return arrayOfNulls(size)
            }
        }

    }
}
