package com.dortania.app.kotlin.framework.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.DialogLoadingBinding

/**
 * 加载框：加载中显示进度，失败时显示信息和确定按钮。defaultContent 不为空时替换默认文字。
 */
class Loading(private val defaultContent: String? = null) : DialogFragment() {

    private var mBind: DialogLoadingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mBind = DialogLoadingBinding.inflate(inflater, container, false)
        mBind?.apply {
            if (!defaultContent.isNullOrEmpty()) loading.text = defaultContent
            btnConfirm.setOnClickListener { dismissAllowingStateLoss() }
        }
        return mBind?.root
    }

    /**
     * 失败信息：隐藏进度，显示确定按钮。视图未创建时不处理。
     */
    fun setMessage(msg: String) {
        mBind?.apply {
            loading.text = msg
            loading.setTextColor(ContextCompat.getColor(root.context, R.color.c_text_red))
            progressBar.visibility = View.GONE
            btnConfirm.visibility = View.VISIBLE
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        mBind?.apply {
            loading.text = defaultContent ?: "加载中.."
            progressBar.visibility = View.VISIBLE
            btnConfirm.visibility = View.GONE
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
