/*
 * Callback through which an input view reports a changed value, passing itself.
 */
package com.dortania.app.kotlin.framework.widget.input

interface InputChangeListener {
  fun onChange(view: InputFetters)
}
