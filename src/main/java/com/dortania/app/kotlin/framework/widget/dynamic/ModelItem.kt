/*
 * Holds one form field's definition along with the user's entry. The views read its label, size
 * and flags and write typed text into value, while Serializable lets the whole object be written
 * as a Java object stream.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import java.io.Serializable

data class ModelItem(
        val id: Long, val modelId: Long,
        val itemDataType: Int,
        val itemMessage: String,
        val itemField: String,
        val itemLabel: String,
        val itemOrder: Int,
        val itemDefValue: Any,
        var itemOptValue: String,
        val itemTextSize: Int,
        val itemAreaRows: Int,
        val isSingleApp: Int,
        val isRequired: Int,
        val isEnabled: Int,
        var value: String
) : Serializable
