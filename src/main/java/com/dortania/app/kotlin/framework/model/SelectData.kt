/*
 * A text option with a mutable selection flag that starts as false.
 */
package com.dortania.app.kotlin.framework.model

class SelectData(
    val content: String,
    var isSele:Boolean = false
)
