package com.dortania.app.kotlin.framework.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable and defaults to null, so any subset can be built. Parcelize lets it
 * travel between screens.
 */
@Parcelize
data class AttachResult(
    val ossUrl: String? = null,
    val name: String? = null,
    val ossUri: String? = null,
    val fileType: String? = null,
    val fullOssUri: String? = null,
    val fullOssUrl: String? = null,
    var type: Int? = null,
    var url: String? = null
):Parcelable
