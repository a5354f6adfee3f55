/*
 * Callback that the dialog adapters call with the clicked item's adapter position.
 */
package com.dortania.app.kotlin.framework.utils

/**
 * 点击事件
 */
interface OnItemClickListener {
    fun onClick(position: Int)
}
