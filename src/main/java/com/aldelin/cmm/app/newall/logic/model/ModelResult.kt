/*
 * Describes one module result: its ids, its names and two optional nested data sets, flattened
 * into a Parcel. Each nullable nested object is preceded by an int flag, 1 when present and 0 when
 * absent. When present, the object writes itself inline through its own writeToParcel, and
 * createFromParcel reads the flag before calling the matching CREATOR. Fields are written and read
 * in one fixed order: big id, id, flag plus params, big name, name, flag plus item list.
 */
package com.aldelin.cmm.app.newall.logic.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 项目模块
 */
data class ModelResult(
    val modelBigId: Int, /*项目大模块id*/
    val modelId: Int, /*项目模块id*/
    val modelItemsParams: ModelParams?,/*采集的数据*/
    val modelBigName: String? = null, /*项目大模块名称*/
    val modelName: String? = null, /*项目模块名称*/
    val itemList: ModelValues? = null, /*项目模块结果属于项目大模块下*/
) : Parcelable {

    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.let {

            it.writeInt(modelBigId)
            it.writeInt(modelId)
            modelItemsParams?.let {
                parcel.writeInt(1)
                // The object is written inline, not with writeParcelable, so no class name
                // precedes it, and reading must call ModelParams.CREATOR directly.
                modelItemsParams.writeToParcel(parcel,0)
            } ?: let {
                parcel.writeInt(0)
            }


            // writeString accepts null, and readString gives null back, so the two optional names
            // need no flag.
            parcel.writeString(modelBigName)
            parcel.writeString(modelName)

            itemList?.let {
                parcel.writeInt(1)
                itemList.writeToParcel(parcel,0)
            } ?: let {
                parcel.writeInt(0)
            }

        }

    }

    companion object CREATOR : Parcelable.Creator<ModelResult> {
        override fun createFromParcel(parcel: Parcel): ModelResult {

            // Kotlin evaluates arguments left to right, so the reads happen in the same order as
            // the writes, and each flag is read just before its object.
            return ModelResult(
                parcel.readInt(),
                parcel.readInt(),
                modelItemsParams = if (parcel.readInt() != 0) ModelParams.CREATOR.createFromParcel(parcel)!! else null,
                parcel.readString(),
                parcel.readString(),
                itemList = if (parcel.readInt() != 0) ModelValues.CREATOR.createFromParcel(parcel) else null

            )

        }

        override fun newArray(size: Int): Array<ModelResult?> = arrayOfNulls(size)

    }


}
