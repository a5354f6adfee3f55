/*
 * A State subtype with a single shared instance, so it can be matched by type or compared with ==.
 */
package com.dortania.app.kotlin.framework.model

object LoadState : State()
