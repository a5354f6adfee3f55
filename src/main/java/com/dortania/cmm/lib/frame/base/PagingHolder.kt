/*
 * Holds any data-binding layout, rooted at its root view.
 */
package com.dortania.cmm.lib.frame.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class PagingHolder(mDB: ViewDataBinding) : RecyclerView.ViewHolder(mDB.root)
