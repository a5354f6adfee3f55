/*
 * Declares a singleton object that has no members.
 */
package com.aldelin.postcenter.util

object ActivityUtil {

}
