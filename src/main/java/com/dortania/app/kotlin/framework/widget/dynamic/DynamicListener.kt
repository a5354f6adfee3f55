/*
 * Receives a tapped row's item, its data index and the action.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

interface DynamicListener{
    fun onCallBack(item: ModelItem,position:Int,action: DynamiclAction? = null)

}
