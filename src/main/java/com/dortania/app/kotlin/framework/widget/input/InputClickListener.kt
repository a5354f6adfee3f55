/*
 * Callback through which an input view reports a tap, passing itself.
 */
package com.dortania.app.kotlin.framework.widget.input

interface InputClickListener {
  fun onClick(view: InputFetters)
}
