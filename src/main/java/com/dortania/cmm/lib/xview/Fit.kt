/*
 * ConstraintLayout that, whenever window insets are applied, sets its top padding to the system
 * window top inset. It zeroes left, right and bottom padding, and passes the insets on unchanged.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

class Fit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    init {
        setOnApplyWindowInsetsListener { _, insets ->
            WindowInsetsCompat.toWindowInsetsCompat(insets).apply {
                setPadding(0, systemWindowInsetTop, 0, 0)
            }
            insets
        }
    }
}
