package com.aldelin.cmm.module.home.logic.pojo

/**
 * Description:新手引导 Bean
 */
data class GuideVO(
    val ossUri: String,
    val fullOssUri: String,
)
