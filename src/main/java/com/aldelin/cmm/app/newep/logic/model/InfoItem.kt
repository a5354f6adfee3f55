package com.aldelin.cmm.app.newep.logic.model

/**
 *  信息item的实体类
 */

data class InfoItem(
    val id: Long,/**信息Id*/
    val type: Int,/**信息等级*/
    val isCheck: Int,/**是否已检查0否1是*/
    val discoverLevel: String,/**检查类型  如 日常检查*/
    val discoverLevelName: String,/**信息等级名称  如三级*/
    val discoverDate: String,/**检查日期*/
    val description: String,/**描述*/
    val conclusion: String,/**整改意见 批信息*/
    val pollutionTypeName: String  /**污染类型*/
)
