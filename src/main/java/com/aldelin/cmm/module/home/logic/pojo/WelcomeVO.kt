/*
 * Bundles an app name, an update date string and an ordered list of GuideVO entries.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class WelcomeVO(
    val appName: String,
    val updateDate: String,
    val guidePageList: List<GuideVO>
)
