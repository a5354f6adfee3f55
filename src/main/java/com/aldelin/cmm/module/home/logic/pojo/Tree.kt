/*
 * Carries a node's id, name, mobile and org fields; only type can be changed, and userNum and
 * orgName may be omitted.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class Tree(
    val id: String,
    var type: Int,
    val name: String,
    val userNum: String = "",
    val mobile: String,
    val orgName: String = "",
    val orgLevel: String,
    val orgFullName: String
)
