/*
 * Shows one tab of a check form: an input list and an attachment widget, both editable unless the
 * shared view model's action is "view". The tab index comes from the "other" argument set by
 * newInstance, and initData uses it to pick and load that tab's entry from oneDatas and to bind
 * its input and attachment data. When the shared verifyTab value equals this tab's index, the
 * inputs are validated, each item's type is recoded, and the items go to updataResult together
 * with the uploaded attachments.
 */
package com.aldelin.cmm.app.newep.ui.check

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dortania.app.kotlin.framework.base.BaseViewModelFragment
import com.dortania.app.kotlin.framework.ktx.defaultListener
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.databinding.EpFragmentCheckBinding
import com.aldelin.cmm.app.newep.logic.model.CaseType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CheckFragment : BaseViewModelFragment<EpFragmentCheckBinding, CheckViewModel>() {


    /**
     * Scoped to the host activity, so every tab fragment shares the same oneDatas, itemTypes and
     * verifyTab.
     */
    override val mVM: CheckViewModel by sharedViewModel()

    /**
     * Stays null when arguments is null, and then initData binds nothing.
     */
    private var tabIndex : Int? = null

    private var isShow = false



    private var caseType : CaseType? = null

    override fun onBindView(): EpFragmentCheckBinding {
        return EpFragmentCheckBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        mBind?.apply {
            ilCheck.isEdit = mVM.action!="view"
            // The cast throws if the host activity is not an AppCompatActivity.
            ilCheck.defaultListener(activity as AppCompatActivity)

            // The attachment widget gets this fragment, and onActivityResult below forwards
            // results back to it.
            attach.fragmentx = this@CheckFragment
            attach.editor = mVM.action!="view"

        }
    }

    override fun onPause() {
        super.onPause()
        log("onPause ---------------------------------->"+tabIndex)
    }

    override fun initData() {
        super.initData()
        // getInt yields 0 when the key is absent but arguments exist.
        tabIndex  = arguments?.getInt("other")
        tabIndex?.let {
            // This throws if oneDatas is still null or the index is outside its range.
            val type = mVM.oneDatas.value!![it]
            mVM.loadItem(type)

            mVM.getDataInput(type.id.toString()).observe(this, Observer { datas->
                mBind?.ilCheck?.setData(datas)
            })

            mVM.getDataAttach(type.id.toString()).observe(this,Observer{
                mBind?.attach?.attachData = it
            })

            // Observed with this fragment as owner, so every live tab's fragment receives each verifyTab
            // value; each acts only when the value equals its own tabIndex.
            mVM.verifyTab.observe(this, Observer {
                if(it == tabIndex){
                    mBind?.apply {
                        // On failed validation nothing is sent; the failure is only logged.
                        if(ilCheck.vertify()){

                            val models = ilCheck.getModelItems()
                            // map input widget types to the item data type codes sent with the result
                            models.forEach {
                                // A dict or input row gets back its item's own code (3 or 5) as loaded. Any
                                // type not listed maps to 100.
                                it.itemDataType = when(it.itemDataType){
                                    InputType.RADIO_IF.value->1
                                    // For example, an item whose itemTypes entry is 3 keeps 3; any
                                    // other value or a missing entry gives 2.
                                    InputType.DICT.value->if (mVM.itemTypes[it.itemId] == 3) 3 else 2
                                    InputType.INPUT.value->if (mVM.itemTypes[it.itemId] == 5) 5 else 4
                                    InputType.DATE.value->6
                                    InputType.ADDRESS.value->9
                                    else -> 100
                                }
                            }

                            mVM.updataResult(type,models,attach.uploadAttachs)
                        }else{
                            log("验证失败了----------> "+it)
                        }
                    }
                }
            })

        }



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBind?.attach?.onActivityResult(requestCode, resultCode, data)
    }

    companion object{
        fun newInstance(tabIndex:Int) : CheckFragment{
            val bundle = Bundle()
            // For example, newInstance(2) makes a fragment that later reads index 2 of oneDatas.
            bundle.putInt("other",tabIndex)
            return CheckFragment().apply {
                arguments = bundle
            }
        }
    }
}
