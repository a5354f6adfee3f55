/*
 * A bottom-anchored picker with two lists: the left shows the passed-in models, the right shows
 * the modelVOList children of the left item tapped last. Both adapters mark the current choice
 * through each item's isSele flag and store the tapped item in the shared selectModel field. A
 * left tap reloads the right list with unmarked children, and a right tap clears the left marks.
 * Confirm hands selectModel to block and dismisses, while cancel just dismisses.
 */
package com.aldelin.cmm.app.newall.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.base.BaseAdapter
import com.dortania.app.kotlin.framework.ktx.toast
import com.aldelin.cmm.app.newall.databinding.AllDialogSelectStateBinding
import com.aldelin.cmm.app.newall.databinding.AllItemSelectStateBinding
import com.aldelin.cmm.app.newall.logic.model.ConfigModel

/***说明：类型选择弹框
 */
class SelectStateDialog(private val
                        datas: ArrayList<ConfigModel>, val block: (ConfigModel) -> Unit):DialogFragment() {
    private var mBind: AllDialogSelectStateBinding?=null
    /**
     * Null until the first tap in either list; afterwards it holds the most recently tapped item,
     * whether a parent or a child.
     */
    internal var selectModel:ConfigModel?=null
    /**
     * Backing list for adapterRight, refilled in place on each left tap so the adapter keeps the
     * same list instance.
     */
    internal val rightDatas = arrayListOf<ConfigModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window setup runs before the binding is inflated because requestFeature must be called
        // before the dialog's content is set.
        dialog?.window?.run {
            setWindowAnimations(R.style.BottomDialog)
            setGravity(Gravity.BOTTOM)
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        mBind=AllDialogSelectStateBinding.inflate(layoutInflater)
        mBind?.run {
            recycler.layoutManager=LinearLayoutManager(context)
            recycler.adapter=adapterLeft

            recyclerRight.layoutManager=LinearLayoutManager(context)
            recyclerRight.adapter=adapterRight

            tvCancel.setOnClickListener {
                dismiss()
            }
            tvConfirm.setOnClickListener {
                // With nothing tapped yet, the elvis branch shows a toast and the dialog stays
                // open.
                selectModel?.run{
                    block.invoke(this)
                    dismiss()
                }?:let {
                    toast("请选择类型")
                }

            }
        }

        return mBind?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Stretches the window to the screen width, then sets width to MATCH_PARENT and height
            // to WRAP_CONTENT, so the dialog spans the bottom at its content height.
            window!!.run {
                context.resources.displayMetrics.run {
                    setLayout(widthPixels,attributes.height)
                }
                val param= attributes
                param.width= ViewGroup.LayoutParams.MATCH_PARENT
                param.height= ViewGroup.LayoutParams.WRAP_CONTENT
                attributes=param
            }
        }
    }
    /**
     * Binds each parent row with the check icon and main color when isSele is true, and grey text
     * otherwise.
     */
    private val adapterLeft = object : BaseAdapter<AllItemSelectStateBinding, ConfigModel>(datas) {
        override fun createHolder(parent: ViewGroup): AllItemSelectStateBinding {
            return AllItemSelectStateBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                parent,
                false
            )
        }

        override fun bindData(mBind: AllItemSelectStateBinding, item: ConfigModel) {
            mBind.run {
                tvContent.text = item.modelName
                ivSelect.visibility=if(item.isSele) View.VISIBLE else View.INVISIBLE
                tvContent.setTextColor(if(item.isSele) ContextCompat.getColor(tvContent.context, R.color.c_main) else ContextCompat.getColor(tvContent.context, R.color.c_333))
                root.setOnClickListener {
                    // Tapping an already marked parent does nothing, so the right list and its
                    // current pick are kept.
                    if(!item.isSele){
                        datas.forEach {
                            it.isSele=false
                        }
                        item.isSele=true
                        selectModel=item
                        notifyDataSetChanged()
                        // For example, tapping a parent with three children replaces the right
                        // list with those three, all unmarked, and selectModel stays the parent
                        // until a child is tapped.
                        rightDatas.clear()
                        rightDatas.addAll(item.modelVOList)
                        rightDatas.forEach {
                            it.isSele=false
                        }
                        adapterRight.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    internal val adapterRight = object : BaseAdapter<AllItemSelectStateBinding, ConfigModel>(rightDatas) {
        override fun createHolder(parent: ViewGroup): AllItemSelectStateBinding {
            return AllItemSelectStateBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                parent,
                false
            )
        }

        // Child rows are drawn like parent rows, but their clicks only mark the child.
        override fun bindData(mBind: AllItemSelectStateBinding, item: ConfigModel) {
            mBind.run {
                tvContent.text = item.modelName
                ivSelect.visibility=if(item.isSele) View.VISIBLE else View.INVISIBLE
                tvContent.setTextColor(if(item.isSele) ContextCompat.getColor(tvContent.context, R.color.c_main) else ContextCompat.getColor(tvContent.context, R.color.c_333))
                root.setOnClickListener {
                    if(!item.isSele){
                        rightDatas.forEach {
                            it.isSele=false
                        }
                        item.isSele=true
                        selectModel=item
                        // After a child tap, clearing the left marks leaves only the child
                        // highlighted, and selectModel becomes the child rather than its parent.
                        updataLeftState()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Clears every parent mark and redraws the left list, leaving selectModel and the right list
     * as they are.
     */
    internal fun updataLeftState(){
        datas.forEach {
            it.isSele=false
        }
        adapterLeft.notifyDataSetChanged()
    }
}
