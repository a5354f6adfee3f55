package com.dortania.app.kotlin.framework.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable and defaults to null, so any subset can be built. Parcelable lets it
 * travel between screens (written by hand in the form the parcelize plug-in generates).
 */
data class AttachResult(
    val ossUrl: String? = null,
    val name: String? = null,
    val ossUri: String? = null,
    val fileType: String? = null,
    val fullOssUri: String? = null,
    val fullOssUrl: String? = null,
    var type: Int? = null,
    var url: String? = null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ossUrl)
        parcel.writeString(name)
        parcel.writeString(ossUri)
        parcel.writeString(fileType)
        parcel.writeString(fullOssUri)
        parcel.writeString(fullOssUrl)
        parcel.writeValue(type)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AttachResult> {
        override fun createFromParcel(parcel: Parcel) = AttachResult(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AttachResult?> = arrayOfNulls(size)
    }
}
