/*
 * Holds an entry's Long id, its title, an Int kbType and the Boolean lastNode flag.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class Wiki(
    val id: Long,
    val title: String,
    val kbType: Int,
    val lastNode: Boolean
)
