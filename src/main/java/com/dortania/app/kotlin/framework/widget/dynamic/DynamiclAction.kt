package com.dortania.app.kotlin.framework.widget.dynamic

/**
 * defined the action you neeed in this class or its subclass
 */
sealed class DynamiclAction
