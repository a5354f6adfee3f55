/*
 * Pairs an attachment type code with its url and optional id.
 */
package com.dortania.app.kotlin.framework.model

data class AttachItem(var type: Int, val url: String, var id: Long? = null)
