/*
 * Groups four string constants naming add, edit, view and none modes.
 */
package com.dortania.app.kotlin.framework

object Action {
    const val ADD = "add"
    const val EDIT = "edit"
    const val VIEW = "view"
    const val NONE = "none"
}
