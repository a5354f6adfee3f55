/*
 * Sealed base type for states; LoadState and Success extend it as singleton objects.
 */
package com.dortania.app.kotlin.framework.model

sealed class State
