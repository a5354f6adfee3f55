/*
 * Holds a name with one non-null propertyKey/propertyValue string pair.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class Check(
    val name: String,
    val propertyKey: String,
    val propertyValue: String,
)
