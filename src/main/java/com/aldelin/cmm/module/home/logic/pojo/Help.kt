/*
 * Holds one management center's level, name and phone number, plus a mutable showCall flag.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class Help(
    val manageCenterLevelName: String,
    val manageCenterName: String,
    val contactPhone: String,
    var showCall: Boolean
)
