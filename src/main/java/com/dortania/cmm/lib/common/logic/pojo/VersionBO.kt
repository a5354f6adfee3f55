/*
 * Holds one version record: number (default 0), file and patch MD5s, nullable patch paths, upgrade
 * flag and size.
 */
package com.dortania.cmm.lib.common.logic.pojo

data class VersionBO(
    var versionNum: Long = 0,
    val fileMd5: String,
    val patchFileMd5: String,
    val patchFilePath: String?,
    val patchFilePathAll: String?,
    val forceUpgrade: Int,
    val fileSize: Int
)
