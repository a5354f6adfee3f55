/*
 * Describes a version by its number, file MD5, patch path, file size and an Int forceUpgrade.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class VersionVO(
    val versionNum: Long,
    val fileMd5: String,
    val patchFilePath: String,
    val forceUpgrade: Int,
    val fileSize: Long
)
