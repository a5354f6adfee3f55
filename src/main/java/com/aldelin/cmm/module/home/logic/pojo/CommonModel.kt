/*
 * Wraps a single read-only list of MenuItem values in homeMenus.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class CommonModel(
    val homeMenus: List<MenuItem>,
)
