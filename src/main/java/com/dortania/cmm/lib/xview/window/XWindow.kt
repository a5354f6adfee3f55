/*
 * A PopupWindow that spans the parent width, has a transparent background, takes focus and
 * dismisses on outside touches. onCreateViewX inflates a data-binding layout as the content view,
 * hands the window and the binding to a setup block, and returns the window for chaining.
 */
package com.dortania.cmm.lib.xview.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class XWindow(context: Context?) : PopupWindow(context) {

    /**
     * The non-null assertion throws NullPointerException during construction if context is null.
     */
    var xmContext: Context = context!!

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
    }

    fun <DB : ViewDataBinding> onCreateViewX(@LayoutRes layoutRes: Int, block: (XWindow, DB) -> Unit): XWindow {
        // Because the layout is inflated with no parent, the root's XML layout params are not
        // applied, and the window's width setting governs.
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(xmContext), layoutRes, null, false)
        contentView = binding.root
        // The block runs after contentView is assigned, so it can rely on the window's content
        // being set.
        block(this, binding)
        return this
    }
}
