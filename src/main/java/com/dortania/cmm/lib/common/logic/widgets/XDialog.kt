/*
 * Shows a DialogFragment that inflates a data-binding layout from its id and hands the binding and
 * the dialog to a caller block, which fills in the content. The dialog ignores back presses and
 * outside touches and has a transparent window background. If the normal show throws
 * IllegalStateException, show adds the fragment with a state-loss commit instead.
 */
package com.dortania.cmm.lib.common.logic.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class XDialog<DB : ViewDataBinding>(private val layoutId: Int, val block: (DB, XDialog<*>) -> Unit) : DialogFragment() {

    lateinit var mDb: DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // mDb is assigned before the block runs, so the block can use it. Reading mDb before
        // onCreateView throws, since it is lateinit.
        mDb = DataBindingUtil.inflate(inflater, layoutId, container, false)
        mDb.lifecycleOwner = this
        block(mDb, this)

        return mDb.root
    }

    fun onBind(mDB: DB) {

    }

    override fun onStart() {
        super.onStart()
        setSite(Gravity.CENTER)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            // This fallback commit may be lost if the host state was already saved.
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }

    }

    private fun setSite(site: Int) {
    }
}
