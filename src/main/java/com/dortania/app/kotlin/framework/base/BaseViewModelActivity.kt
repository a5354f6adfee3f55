/*
 * Base activity that builds its screen from a subclass's view binding, wires a shared toolbar, and
 * drives one reusable loading dialog from the view model's state stream. onCreate sets the layout,
 * reads the optional action extra, runs initView and initData, and only then observes liveState.
 */
package com.dortania.app.kotlin.framework.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.dortania.app.kotlin.framework.databinding.MvvmBaseBottomLayoutBinding
import com.dortania.app.kotlin.framework.databinding.MvvmBaseToolbarLayoutBinding
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.model.Failed
import com.dortania.app.kotlin.framework.model.Finish
import com.dortania.app.kotlin.framework.model.LoadState
import com.dortania.app.kotlin.framework.model.State
import com.dortania.app.kotlin.framework.model.Success

abstract class BaseViewModelActivity<VB: ViewBinding,VM : BaseViewModel>  : AppCompatActivity() {

    /**
     * Created lazily and reused by every show, close and message call.
     */
    private var loading: Loading? = null
    var mBind: VB?  = null
    var mToolbar: MvvmBaseToolbarLayoutBinding? = null
    var mBootom: MvvmBaseBottomLayoutBinding? = null
    /**
     * Kept unless the launching intent carries an "action" extra.
     */
    var mAction = "view"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
        if (intent.hasExtra("action")){
            mAction = intent.getStringExtra("action")!!
        }
        initView()
        initData()
        // Observation starts after initData and is bound to this activity's lifecycle, so states
        // are delivered only while it is at least started.
        this.model.liveState.observe(this, Observer<State> {
            when (it) {
                is LoadState -> {
                    showLoading()
                }
                is Success -> {
                    closeLoading()
                }
                is Failed -> {
                    // A failure with no text falls back to a fixed message, and the dialog stays
                    // open showing it.
                    failedLoading(it.fail ?: "请求失败")
                }
                is Finish -> {
                    finish()
                }
                else -> {

                }
            }
        })
    }

    open fun setLayout(){
        mBind = onBindView()
        mBind?.let {
            // Toolbar views are looked up inside the subclass's root, so its layout must include
            // them.
            mToolbar = MvvmBaseToolbarLayoutBinding.bind(it.root)
            setContentView(it.root)
        }
        mToolbar?.let {
            it.ivMvvmBack.setOnClickListener {
                onBack()
            }
            it.tvMvvmTitle.text = setTitle()
        }
    }

    open fun onBack() = finish()

    abstract val mVM: VM

    /**
     * Each access reads mVM again, so whether it returns the same instance depends on mVM.
     */
    open val model : VM
     get() = mVM

    abstract fun onBindView(): VB

    open fun initView(){

    }

    open fun initData(){

    }

    open fun setTitle() = "标题"

    open fun setTitle(title: String) {
        mToolbar?.let {
            it.tvMvvmTitle.text = title
        }
    }

    open fun showLoading() {
        if (loading == null) loading = Loading()
        if (loading != null) {
            log("loading show ------------->")
            // Once added, the dialog is shown again through a transaction instead of being added
            // twice under the same tag; state loss is allowed so a late commit does not throw.
            if (loading?.isAdded!!) {
                supportFragmentManager.beginTransaction()
                    .show(loading!!)
                    .commitAllowingStateLoss()
            }else{
                loading!!.show(supportFragmentManager, "loading")
            }
        }
    }

    open fun closeLoading() {
        if (loading != null) {
            // Does nothing if loading was never requested.
            loading!!.dismissAllowingStateLoss()
        }
    }


    open fun failedLoading(e: String) {
        setDialogMessage(e)
    }

    fun setDialogMessage(msg: String) {
        // Skipped while finishing or before any loading exists, so a message only updates an
        // existing dialog.
        if (!this@BaseViewModelActivity.isFinishing && loading != null) {
            loading!!.setMessage(msg)
        }
    }

    fun showToast(text: String){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
    }

}
