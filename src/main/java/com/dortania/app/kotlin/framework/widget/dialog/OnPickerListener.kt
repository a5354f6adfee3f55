/*
 * Callback that receives the picked ItemPicker and its list position.
 */
package com.dortania.app.kotlin.framework.widget.dialog

interface OnPickerListener {
    fun onChange(item: ItemPicker, position: Int)
}
