/*
 * Bundles a list of ModelValue items and a list of AttachResult attachments so the group can
 * travel through an Android Parcel. writeToParcel writes each list as its size followed by its
 * elements, and CREATOR.createFromParcel reads them back in that same order, so the two methods
 * must always change together. ModelResult writes and reads this layout inline.
 */
package com.aldelin.cmm.app.newall.logic.model

import android.os.Parcel
import android.os.Parcelable
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.ModelValue

/**
 * 项目模块下数据组
 */
data class ModelParams(val itemsParamsList: ArrayList<ModelValue> ,
                       val  fileList: ArrayList<AttachResult>) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Layout is item count, items, file count, files; neither list has a presence flag, so both
     * must be non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            itemsParamsList.also {
                parcel.writeInt(it.size)
                it.forEach { value ->
                    parcel.writeParcelable(value, flags)
                }
            }
            fileList.also {
                parcel.writeInt(it.size)
                it.forEach { file ->
                    parcel.writeParcelable(file, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ModelParams> {
        override fun createFromParcel(parcel: Parcel): ModelParams {
            // The written size drives a countdown loop: a size of 2 reads two parcelables, and a
            // size of 0 gives an empty list without reading any element.
            var itemsParamsLen = parcel.readInt()
            val itemsParamsList = ArrayList<ModelValue>(itemsParamsLen).also {
                while (itemsParamsLen !=0){
                    // Elements are loaded with this class's class loader.
                    it.add(parcel.readParcelable(ModelParams::class.java.classLoader))
                    itemsParamsLen--
                }
            }

            // The file list starts right after the last item, so it is read only after the item
            // loop finishes.
            var fileListLen = parcel.readInt()
            val fileList = ArrayList<AttachResult>(fileListLen).also {
                while (fileListLen!=0){
                    it.add(parcel.readParcelable(ModelParams::class.java.classLoader))
                    fileListLen--
                }
            }
            return ModelParams(itemsParamsList, fileList)
        }

        override fun newArray(size: Int): Array<ModelParams?> = arrayOfNulls(size)
    }


}
