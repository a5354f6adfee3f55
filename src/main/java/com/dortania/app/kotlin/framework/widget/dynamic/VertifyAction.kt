/*
 * Declares a single shared DynamiclAction instance that adds no members of its own.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

object VertifyAction : DynamiclAction()
