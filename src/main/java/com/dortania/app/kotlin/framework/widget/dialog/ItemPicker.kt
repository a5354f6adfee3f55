/*
 * Selectable picker entry, with id, display text and selection flag.
 */
package com.dortania.app.kotlin.framework.widget.dialog

data class ItemPicker(
    var id: String,
    var content: String,
    var isSele: Boolean = false,
    var paramKtx: String? = null
)
