/*
 * Carries a task template with its list of sub-templates through an Android Parcel. writeToParcel
 * emits the fields in a fixed order, and the Parcel constructor (reached via CREATOR) reads them
 * back in that same order, so both sides must change together. Each SingleModel is written and
 * read inline, with no class header.
 */
package com.aldelin.cmm.app.newep.logic.model

import android.os.Parcel
import android.os.Parcelable

data class ModelParam(
    var modelId: Int? = null,//任务模板id
    var modelName: String? = null,//任务名
    var secModelParams: ArrayList<SingleModel> ,//模板列表所有模板
    var description: String? = null,//任务描述
    var taskStatus: Int = 4//任务状态
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        ArrayList<SingleModel>().apply {
            // The count is read once as the range end, and then that many SingleModel records
            // follow.
            for (i in 0 until parcel.readInt()) {
                add(SingleModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        modelId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(modelName)
        parcel.writeInt(secModelParams.size)
        secModelParams.forEach { model ->
            model.writeToParcel(parcel,0)
        }
        parcel.writeString(description)
        parcel.writeInt(taskStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelParam> {
        override fun createFromParcel(parcel: Parcel): ModelParam {
            return ModelParam(parcel)
        }

        override fun newArray(size: Int): Array<ModelParam?> {
            return arrayOfNulls(size)
        }
    }


}
