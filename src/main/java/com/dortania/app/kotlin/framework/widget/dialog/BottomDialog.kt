/*
 * Bottom-anchored dialog that lists an int array through AdapterBottomDialog and passes item
 * clicks to onItemClickListener. Data given to the secondary constructor is kept until onCreate
 * inflates the binding, because setDatas does nothing while mBind is null. The adapter takes the
 * listener when setDatas runs, so setListener must be called first.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.DialogBottomBinding
import com.dortania.app.kotlin.framework.ktx.getDp
import com.dortania.app.kotlin.framework.utils.OnItemClickListener

class BottomDialog(context: Context?, theme: Int = 0) : AppCompatDialog(context, theme) {

    var mBind: DialogBottomBinding? = null
    var onItemClickListener: OnItemClickListener? = null
    private var initialDatas: IntArray? = null

    constructor(context: Context?, datas: IntArray) : this(context, 0) {
        initialDatas = datas
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mBind = DialogBottomBinding.inflate(layoutInflater)
        mBind?.let {
            setContentView(it.root)
            initialDatas?.let { d -> setDatas(d) }

            // Width is the screen width minus getDp(20), leaving a margin at the sides.
            it.llContent.layoutParams = LinearLayout.LayoutParams(it.llContent.layoutParams).apply {
                // 设置宽度，左右留出间距
                width = context.resources.displayMetrics.widthPixels - getDp(20)
            }
        }
        super.onCreate(savedInstanceState)
    }

    fun setListener(listen: OnItemClickListener) {
        onItemClickListener = listen
    }

    fun setDatas(datas: IntArray) {
        mBind?.recycler?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(context)
            // A new adapter is built on each call, with whatever listener is set at that moment.
            recycler.adapter = AdapterBottomDialog(datas, onItemClickListener)
        }
    }

    override fun show() {
        // The animation and gravity are set on each show, before super.show.
        window!!.setWindowAnimations(R.style.BottomDialog)
        window!!.setGravity(Gravity.BOTTOM)
        super.show()
    }
}
