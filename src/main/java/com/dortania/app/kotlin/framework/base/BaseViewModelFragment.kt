/*
 * Base fragment that inflates its view through the subclass's binding and splits setup into two
 * hooks. initView runs each time a view is created, while initData runs only on this instance's
 * first resume, guarded by hasLoad.
 */
package com.dortania.app.kotlin.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewModelFragment<VB:ViewBinding,VM : BaseViewModel>  : Fragment() {

    var mBind:VB?=null

    private var hasInit: Boolean = false
    private var hasLoad: Boolean = false



    abstract val mVM: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container go unused; onBindView must build the binding itself.
        mBind = onBindView()
        return mBind?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoad) {
            initData()
            hasLoad = true
        }
    }

    abstract fun onBindView(): VB

    open fun initView(){

    }

    open fun initData(){

    }


    /**
     * Each access reads mVM, so instance reuse depends on it.
     */
    val model: VM
            get() = mVM


}
