/*
 * Base row view for the dynamic form: a ConstraintLayout that holds the ModelItem it shows, its
 * index in the data list, an edit flag and a click callback. Subclasses redraw themselves in
 * onRefresh, which does nothing here.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dortania.app.kotlin.framework.ktx.log

open class BaseView:ConstraintLayout{

    var callback:((ModelItem)->Unit)? = null
    var modelItem:ModelItem? = null
    /**
     * Stays -1 when a constructor without a position is used, and onRefreshItem matches rows by
     * this value.
     */
    var position:Int = -1
    var isEdit:Boolean = true

    constructor(context: Context):super(context){
        log("在Init方法中。。。")
    }
    constructor(modelItem:ModelItem,context: Context):this(context){
        this.modelItem = modelItem
    }
    constructor(modelItem:ModelItem,position:Int,context: Context):this(context){
        this.modelItem = modelItem
        this.position = position
    }
    /**
     * A call with three arguments resolves to the constructor above, which also leaves isEdit at
     * true.
     */
    constructor(modelItem:ModelItem,position:Int,context: Context,isEdit:Boolean = true):this(context){
        this.modelItem = modelItem
        this.position = position
        this.isEdit = isEdit
    }
    constructor(context: Context,attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStye:Int):super(context,attrs,defStye){
        log("在Init方法中。。。")
    }

    open fun onRefresh(){

    }



}
