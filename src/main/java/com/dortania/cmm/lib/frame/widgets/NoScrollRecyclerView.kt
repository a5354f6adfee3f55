/*
 * RecyclerView whose height spec is always replaced by an AT_MOST spec with a very large bound.
 * Its height therefore follows its content rather than the height the parent offers.
 */
package com.dortania.cmm.lib.frame.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST))
    }
}
