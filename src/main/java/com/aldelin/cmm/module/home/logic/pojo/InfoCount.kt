package com.aldelin.cmm.module.home.logic.pojo

/**
 * Seven counts held as Long; equals, hashCode and copy cover all seven.
 */
data class InfoCount(
    val popNum: Long, //特服服务人口数量
    val specialNum: Long, //特服特殊人群数量
    val reqNum: Long, //特服服刑人口数量
    val houseNum: Long, //房屋管理房屋数量
    val houseRentNum: Long, //房屋管理出租屋数量
    val companyNum: Long, //企业管理 企业数量
    val placeNum: Long, //企业管理 场所数量

)
