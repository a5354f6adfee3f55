/*
 * Bundles the backConfigList and personalConfigList MenuItem lists; neither list may be null.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class MenuVO(
    val backConfigList: List<MenuItem>,
    val personalConfigList: List<MenuItem>
)
