/*
 * State subclass with no fields or behaviour of its own.
 */
package com.dortania.app.kotlin.framework.model

class Finish:State()
