/*
 * Holds one organisation node, linked to its parent by parentId and placed at a depth by orgLevel.
 * It also has a mutable selection flag and an optional attrKtx string, and it parcels all six
 * fields in declaration order.
 */
package com.dortania.app.kotlin.framework.model

import android.os.Parcel
import android.os.Parcelable

data class OrgModel(
    val id: Int,
    val orgLevel: Int,
    val orgName: String,
    val parentId: Int,
    var isSele:Boolean = false,
    var attrKtx: String? = null
): Parcelable{
    companion object CREATOR : Parcelable.Creator<OrgModel> {
        override fun createFromParcel(parcel: Parcel): OrgModel {
            return OrgModel(parcel)
        }

        override fun newArray(size: Int): Array<OrgModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(id)
        dest.writeInt(orgLevel)
        dest.writeString(orgName)
        dest.writeInt(parentId)
        // isSele is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isSele) 1 else 0)
        dest.writeString(attrKtx)
    }

    /**
     * orgName is read with !!, so a null name in the parcel throws.
     */
    @Suppress("DEPRECATED")
    private constructor(source: Parcel) : this(
        id = source.readInt(),
        orgLevel = source.readInt(),
        orgName = source.readString()!!,
        parentId = source.readInt(),
        isSele = source.readInt() != 0,
        attrKtx = source.readString()
        )
}
