package com.dortania.cmm.lib.common.logic.pojo

/**
 * 描述 : 成员
 */
data class Member(val id:String, val name: String, val status: String)
