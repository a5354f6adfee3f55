/*
 * Widget contract: expose InputData, verify input, and set value, edit state and content.
 */
package com.dortania.app.kotlin.framework.widget.input

interface InputFetters {
    val value: InputData?
    fun vertify():Boolean
    fun setValue(value: String)
    fun setEdit(edit: Boolean)
    fun setContent(content: String)
}
