/*
 * One node of a tree of entries; child nodes go in business, and pid defaults to -1.
 */
package com.aldelin.cmm.app.newall.logic.model

data class Business(
    val title: String,
    var value: String = "",
    val id: Int,
    val pid: Int = -1,
    val isParent: Boolean = false,
    val business: MutableList<Business>? = null,
    var isSele: Boolean = false,
    var show: Boolean = false
)
