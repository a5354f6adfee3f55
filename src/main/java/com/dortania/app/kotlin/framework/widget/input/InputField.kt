/*
 * Immutable value holder of three strings, compared by content.
 */
package com.dortania.app.kotlin.framework.widget.input

data class InputField(val field: String, val way: String, val value: String)
