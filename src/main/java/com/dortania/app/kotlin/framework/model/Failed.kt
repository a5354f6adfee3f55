/*
 * State subclass carrying an optional failure message, which may be null.
 */
package com.dortania.app.kotlin.framework.model

class Failed(val fail:String?):State()
