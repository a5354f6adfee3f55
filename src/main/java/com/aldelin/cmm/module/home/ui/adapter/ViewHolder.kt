/*
 * Holds a binding's root view; adapters fetch the binding back later.
 */
package com.aldelin.cmm.module.home.ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(db: ViewDataBinding) : RecyclerView.ViewHolder(db.root)
