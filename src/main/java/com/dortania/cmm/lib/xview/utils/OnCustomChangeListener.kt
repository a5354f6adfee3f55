/*
 * Callback that receives a changed view and an integer position.
 */
package com.dortania.cmm.lib.xview.utils

import android.view.View

interface OnCustomChangeListener {
    fun onChange(v: View, position: Int)
}
