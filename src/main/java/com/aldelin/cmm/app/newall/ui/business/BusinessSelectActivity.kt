/*
 * A two-level picker screen that returns the user's chosen items to the calling activity. The left
 * list shows top-level items and the right list shows the chosen item's children, both taken from
 * the view model. Row taps go to the view model, and its LiveData observers push each new list
 * into the adapters. Confirm returns the accumulated selection and cancel just closes.
 */
package com.aldelin.cmm.app.newall.ui.business

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.e
import com.dortania.app.kotlin.framework.utils.OnItemClickListener
import com.aldelin.cmm.app.newall.databinding.AllActivityBusinessSelectBinding
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessSelectActivity :
    BaseViewModelActivity<AllActivityBusinessSelectBinding, BusinessViewModel>() {

    override fun onBack() {
        val intent = Intent()
        val selectData = mVM.selectData.value
        e("---------------> onBack $selectData")
        // The selection goes back under the "data" key, so the caller reads it in onActivityResult
        // for request code 1.
        intent.putExtra("data", selectData as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private var adapterLeft: BusinessAdapter? = null

    private var adapterRight: BusinessExpandableAdapter? = null

    override fun setTitle(): String {
        return "类型选择"
    }

    override val mVM: BusinessViewModel by viewModel()

    override fun onBindView(): AllActivityBusinessSelectBinding {
        return AllActivityBusinessSelectBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBind?.run {
            recyclerLeft.layoutManager = LinearLayoutManager(this@BusinessSelectActivity)
            // The non-null assertions rely on the view model starting both lists as empty lists.
            // Real data arrives later through the observers below.
            adapterLeft = BusinessAdapter(mVM.leftData.value!!, object : OnItemClickListener {
                override fun onClick(position: Int) {
                    mVM.updateLeftPosition(position)
                }
            }, false)

            adapterRight = BusinessExpandableAdapter(mVM.rightData.value!!,
                object : OnItemClickListener {
                    override fun onClick(position: Int) {
                        // Each right-row tap either expands or collapses a parent, or toggles a
                        // leaf's selection.
                        mVM.fold(position)
                    }
                })
            recyclerLeft.adapter = adapterLeft
            recyclerRight.layoutManager = LinearLayoutManager(this@BusinessSelectActivity)
            recyclerRight.adapter = adapterRight
            btnConfirm.setOnClickListener {
                onBack()
            }
            btnCancel.setOnClickListener {
                // Finishing without setResult leaves the caller with the default cancelled result
                // and no data.
                finish()
            }
        }

        // The view model reassigns the list after every change, so each emission resets the
        // adapter data and redraws the whole list.
        mVM.leftData.observe(this, Observer {
            adapterLeft?.datas = it
            adapterLeft?.notifyDataSetChanged()
        })
        mVM.rightData.observe(this, Observer {
            adapterRight?.datas = it
            adapterRight?.notifyDataSetChanged()
        })
        mVM.scrollPosition.observe(this, Observer {
            mBind?.recyclerRight?.smoothScrollToPosition(it)
        })
    }

    override fun initData() {
        mVM.queryModels()
    }

    companion object {
        /**
         * The context must be an Activity so that the result comes back to it.
         */
        fun startAction(context: Activity) {
            val intent = Intent(context, BusinessSelectActivity::class.java)
            context.startActivityForResult(intent, 1)
        }
    }
}
