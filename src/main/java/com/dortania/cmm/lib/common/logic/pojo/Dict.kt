package com.dortania.cmm.lib.common.logic.pojo

/**
 * 描述 : 数据字典
 */
data class Dict(val id:String, val code: String, val parentId: String, val dictKey: String, val dictValue: String)
