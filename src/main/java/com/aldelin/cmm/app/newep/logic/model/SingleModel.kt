/*
 * Packs one sub-template, its chosen item models and its attached files into an Android Parcel and
 * restores them. Each nullable field is prefixed by a 1 or 0 presence flag, and lists add a size
 * after the flag. The constructor must read in exactly the order writeToParcel writes, and
 * ModelParam relies on this layout when it embeds instances inline.
 */
package com.aldelin.cmm.app.newep.logic.model

import android.os.Parcel
import android.os.Parcelable
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.ItemModel

/**
 * 模板类
 */
data class SingleModel(
    var itemsParamsList: ArrayList<ItemModel>? = null,//选中子项的模板
    var fileList: ArrayList<AttachResult>? = null,
    var modelSecondId: Int? = null,//子模板id
    var modelName: String? = null,
    var modelSecondName: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ArrayList<ItemModel>().apply {
            for (i in 0 until parcel.readInt()) {
                // readParcelable uses the class name written by writeParcelable, together with
                // this class loader, to build each item.
                add(parcel.readParcelable<ItemModel>(SingleModel::class.java.classLoader)!!)
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) ArrayList<AttachResult>().apply {
            for (i in 0 until parcel.readInt()) {
                add(parcel.readParcelable<AttachResult>(SingleModel::class.java.classLoader)!!)
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        itemsParamsList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                parcel.writeParcelable(item, flags)
            }
        } ?: parcel.writeInt(0)
        fileList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                parcel.writeParcelable(item, flags)
            }
        } ?: parcel.writeInt(0)
        modelSecondId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(modelName)
        parcel.writeString(modelSecondName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleModel> {
        override fun createFromParcel(parcel: Parcel): SingleModel {
            return SingleModel(parcel)
        }

        override fun newArray(size: Int): Array<SingleModel?> {
            return arrayOfNulls(size)
        }
    }

}
