/*
 * Holds the item models of a module under a big module, with an attachment list that may be
 * absent. The items are written as a count followed by their elements. The nullable file list gets
 * a 1/0 flag, and its count and elements are written only when the flag is 1. createFromParcel
 * mirrors this order, so a null list and an empty list stay distinct after a round trip: a null
 * list is just the flag 0, while an empty list is the flag 1 and a count of 0.
 */
package com.aldelin.cmm.app.newall.logic.model

import android.os.Parcel
import android.os.Parcelable
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.ItemModel

/**
 * 项目大模块下模块子项结果集
 * 可能这里面存在可能没有多媒体数据
 * */
data class ModelValues(
    val itemsParamsList: ArrayList<ItemModel> ,
    val  fileList: ArrayList<AttachResult>?=null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeInt(itemsParamsList.size)
            itemsParamsList.forEach{ value ->
                parcel.writeParcelable(value, flags)
            }

            // Example: with two files the parcel gets 1, then 2, then both files; with a null list
            // it gets only 0.
            fileList?.let {
                parcel.writeInt(1)//不为空
                parcel.writeInt(fileList.size)
                it.forEach { file ->
                    parcel.writeParcelable(file, flags)
                }
            }?: let {//此属性为么有值
                parcel.writeInt(0)
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<ModelValues> {
        override fun createFromParcel(parcel: Parcel): ModelValues {

            // Reading uses a countdown from the stored size; a size of 0 leaves the list empty.
            var itemsParamsLen = parcel.readInt()
            val itemsParamsList = ArrayList<ItemModel>(itemsParamsLen).also {
                while (itemsParamsLen !=0){
                    it.add(parcel.readParcelable(ModelValues::class.java.classLoader))
                    itemsParamsLen--
                }
            }

            // The val is declared without a value, and each branch below assigns it exactly once.
            val fileList: ArrayList<AttachResult>?
            // 读取多媒体
            if(parcel.readInt()!=0){
                // The count is read only after the flag is non-zero, matching the write order.
                var fileListLen = parcel.readInt()
                fileList = ArrayList<AttachResult>(fileListLen).also {
                    while (fileListLen!=0){
                        it.add(parcel.readParcelable(ModelValues::class.java.classLoader))
                        fileListLen--
                    }
                }
            }else{//此属性为么有值
                fileList= null
            }
            return ModelValues(itemsParamsList, fileList)
        }

        override fun newArray(size: Int): Array<ModelValues?> = arrayOfNulls(size)
    }


}
