/*
 * The one action that DynamicLayout sends with every row click.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

object ClickAction:DynamiclAction()
