/*
 * A data-free State singleton that can be matched by type in a when over State.
 */
package com.dortania.app.kotlin.framework.model

object Success : State()
