/*
 * Shows a non-cancelable dialog with a transparent window background. It starts with a spinner and
 * loading text, and can switch to an error state with a red message and a confirm button. The
 * inflated root is kept so that setMessage and show can change views on the same instance. Both
 * skip those view changes until onCreateView has run. Pressing confirm passes the shown text to
 * onConfirm and then dismisses the dialog.
 */
package com.dortania.cmm.lib.frame.widgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortania.cmm.lib.frame.R

class DialogLoading(private val defaultContent: String? = null, private val onConfirm: ((String) -> Unit)? = null) : DialogFragment() {

    private var root: View? = null
    /**
     * Text colors captured at inflate time, so that show can undo the red color that setMessage
     * applies.
     */
    private var defaultTextColors: ColorStateList? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        root = inflater.inflate(R.layout.dialog_loading, container, )
        defaultTextColors = root?.findViewById<TextView>(R.id.loading)?.textColors

        // A null or empty defaultContent keeps the text from the layout.
        if (!defaultContent.isNullOrEmpty()) root?.findViewById<TextView>(R.id.loading)?.text = defaultContent

        root?.findViewById<Button>(R.id.btnConfirm)?.setOnClickListener {
            setConfirmListener()
            dismissAllowingStateLoss()
        }
        return root
    }
    
    /**
     * Switches to the error state: the message is shown in red, the spinner is hidden and the
     * confirm button is shown.
     */
    fun setMessage(msg: String) {
        root?.run {
            findViewById<TextView>(R.id.loading)!!.text = msg
            findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
            findViewById<Button>(R.id.btnConfirm)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading)!!.setTextColor(ContextCompat.getColor(context, R.color.c_text_red))
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, "加载中..")
    }

    /**
     * Resets a reused instance to the loading state and its original text colors before showing
     * it. If the normal show throws IllegalStateException, for example after the manager has saved
     * its state, the dialog is instead added in a transaction committed with state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        root?.run {
            findViewById<TextView>(R.id.loading)!!.text = "加载中.."
            findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.btnConfirm)!!.visibility = View.GONE
            defaultTextColors?.let { findViewById<TextView>(R.id.loading)!!.setTextColor(it) }
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    private fun setConfirmListener() {
        // Passes the current message text, which after setMessage is that message.
        onConfirm?.let { it((view?.findViewById<TextView>(R.id.loading) as TextView).text as String) }
    }
}
