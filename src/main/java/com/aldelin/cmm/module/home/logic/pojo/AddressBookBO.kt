/*
 * Groups two lists of Tree values into one read-only result.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class AddressBookBO(
    val childOrgList: List<Tree>,
    val userResults: List<Tree>,
)
