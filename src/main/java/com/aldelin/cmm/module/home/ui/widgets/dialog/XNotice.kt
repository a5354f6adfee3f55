/*
 * Shows a non-cancelable dialog that pages through the notices in the shared HomeViewModel's
 * noticeDatas, keeping only items whose useApp is true. position indexes that filtered list. Every
 * page change goes through updateUi, which binds the page label and item and asks the view model
 * to mark that notice as read. The bottom buttons close the dialog, and one of them first marks
 * all messages read.
 */
package com.aldelin.cmm.module.home.ui.widgets.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.dortania.cmm.lib.frame.ext.jsonToMutableList
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.show
import com.dortania.cmm.lib.frame.ext.toJson
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleDialogNoticeLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.NoticeItem
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * @ Desc: 通知
 */
class XNotice : DialogFragment() {
    private var mDb: ModuleDialogNoticeLayoutBinding? = null
    /**
     * Obtained through Koin's sharedViewModel, so it is the host activity's instance and its
     * noticeDatas.
     */
    private val mVM by sharedViewModel<HomeViewModel>()
    /**
     * Time in milliseconds of the last accepted right-arrow tap, used for the 500 ms debounce.
     */
    var touchTime: Long = 0
    /**
     * Zero-based index into the useApp-filtered list, not into the raw noticeDatas list.
     */
    private var position: Int = 0

    override fun onResume() {
        super.onResume()
        // Set here rather than in onCreateView because the dialog window must already exist; the
        // dialog fills the screen width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDb = DataBindingUtil.inflate(inflater, R.layout.module_dialog_notice_layout, container, false)
        mDb?.lifecycleOwner = this
        // mDb was assigned just above, so the non-null assertion holds here.
        return mDb!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is bound only when this fragment is actually shown as a dialog.
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            updateUi()
        }

        mDb?.run {
            tvDoNotShow.setOnClickListener {
                mVM.queryReadAllMsg()
                dismiss()
            }

            tvConfirm.setOnClickListener { dismiss() }

            ivLeft.setOnClickListener {
                if (position > 0) {
                    position--
                    updateUi()
                }
            }
            ivRight.setOnClickListener {
                val time = System.currentTimeMillis()
                // For taps at 1000 and 1300 ms the gap is 300 < 500, so a toast appears and
                // position stays the same. touchTime is not updated on a rejected tap.
                if (time - touchTime < 500) {
                    "您点太快了".show()
                    return@setOnClickListener
                }
                touchTime = time
                val it = mVM.noticeDatas.value as List<NoticeItem>?
                if (it != null && position < it.filter { it.useApp }.size - 1) {
                    position++
                    updateUi()
                }

            }


        }
    }


    private fun updateUi() {
        val it = mVM.noticeDatas.value as List<NoticeItem>?
        if (it != null) {
            val item = it.filter { it.useApp }
            // Skips binding when the filtered list is empty or has shrunk below position.
            if (position < item.size) {
                // The label is one-based: position 0 of 4 items shows "1/4".
                mDb?.setPage("${position + 1}/${item.size}")
                mDb?.setItem(item[position])
                mVM.queryReadMsgById(item[position].msgId.toString())
            }
        }
    }

    private fun readAllMsg() {
        mVM.queryReadAllMsg()
        var localData = mutableListOf<String>()
        if (mmkvString("READ_NOTICE").isNotEmpty()) {
            localData = mmkvString("READ_NOTICE").jsonToMutableList()
        }

        val it = mVM.noticeDatas.value as List<NoticeItem>?
        if (it != null) {
            it.map {
                localData.add(it.msgId.toString())
            }
            localData.toJson().putMMKV("READ_NOTICE")
        }
    }
}
