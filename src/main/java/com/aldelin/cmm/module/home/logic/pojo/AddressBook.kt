/*
 * Immutable record of nine non-null string fields; data-class equality compares all nine.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class AddressBook(
    val id: String,
    val name: String,
    val userName: String,
    val mobile: String,
    val orgFullName: String,
    val parentId: String,
    val orgName: String,
    val orgLevel: String,
    val userNum: String,
)
