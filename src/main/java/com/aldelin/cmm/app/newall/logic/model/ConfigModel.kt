/*
 * Makes ConfigModel a Parcelable tree. writeToParcel writes the fields in a fixed order, then the
 * child count, then each child the same way. CREATOR reads them back in that same order and
 * recurses for children. Any change to one side's order must be mirrored on the other, or later
 * fields are read from the wrong place.
 */
package com.aldelin.cmm.app.newall.logic.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ConfigModel(
    val id: Int,
    var bigId: Int,
    val typeName: String,
    val modelName: String,
    var parentName: String? = null,
    val seq: String,
    var isSele: Boolean,
    var isParent: Boolean,
    var count: Int,
    val modelVOList: ArrayList<ConfigModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigModel> = object : Parcelable.Creator<ConfigModel> {
            override fun createFromParcel(parcel: Parcel): ConfigModel {
                val id = parcel.readInt()
                val bigId = parcel.readInt()
                // typeName, modelName and seq are forced non-null with !! below, so a null string
                // in the parcel throws here; parentName stays nullable.
                val typeName = parcel.readString()
                val modelName = parcel.readString()
                val parentName = parcel.readString()
                val seq = parcel.readString()
                val isSele = parcel.readInt() != 0
                val isParent = parcel.readInt() != 0
                val count = parcel.readInt()
                val list = ArrayList<ConfigModel>()
                // The child count is read once as the loop bound. Each recursive call consumes one
                // whole child subtree before the next child is read. For example, a parent with
                // two leaf children reads count 2, then each child's fields followed by its own
                // count 0.
                for (i in 0 until parcel.readInt()) {
                    list.add(createFromParcel(parcel))
                }
                return ConfigModel(
                    id,
                    bigId,
                    typeName!!,
                    modelName!!,
                    parentName,
                    seq!!,
                    isSele,
                    isParent,
                    count,
                    list
                )
            }

            override fun newArray(size: Int): Array<ConfigModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(bigId)
        parcel.writeString(typeName)
        parcel.writeString(modelName)
        parcel.writeString(parentName)
        parcel.writeString(seq)
        // Booleans are stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isSele) 1 else 0)
        parcel.writeInt(if (isParent) 1 else 0)
        parcel.writeInt(count)
        parcel.writeInt(modelVOList.size)
        modelVOList.forEach {
            // Children are written with flags 0, whatever flags this call received.
            it.writeToParcel(parcel, 0)
        }
    }
}
