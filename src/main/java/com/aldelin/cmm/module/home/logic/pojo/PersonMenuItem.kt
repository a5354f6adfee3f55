/*
 * Pairs a configId with an id that defaults to null and may be assigned later.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class PersonMenuItem(
    val configId: String,
    var id: String? = null
)
