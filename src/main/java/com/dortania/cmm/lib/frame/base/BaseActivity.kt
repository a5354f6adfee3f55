/*
 * Base activity that inflates a data-binding layout and mirrors its view model's State LiveData
 * into a loading dialog. onCreate works in a fixed order: window flags, then layout inflation
 * through the first read of mDb, then initView, then the state observer, then initData. Because of
 * that order, subclasses can use mDb in initView. A Loading state shows the dialog, Success
 * dismisses it, Failed puts the message into it, and Finish closes the activity.
 */
package com.dortania.cmm.lib.frame.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.dortania.cmm.lib.frame.model.Failed
import com.dortania.cmm.lib.frame.model.Finish
import com.dortania.cmm.lib.frame.model.Loading
import com.dortania.cmm.lib.frame.model.State
import com.dortania.cmm.lib.frame.model.Success
import com.dortania.cmm.lib.frame.widgets.DialogLoading

abstract class BaseActivity<DB : ViewDataBinding, VM : XViewModel> : AppCompatActivity() {

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract val mVM: VM

    /**
     * This is lazy, so the first read calls setContentView. A subclass that reads mDb before
     * super.onCreate would inflate the layout before the window flags are set.
     */
    val mDb: DB by lazy { DataBindingUtil.setContentView<DB>(this, layoutRes()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTranslucentStatus()

        mDb.lifecycleOwner = this

        initView()

        // The activity is the lifecycle owner, so states are delivered only while it is started
        // and stop when it is destroyed.
        mVM.state.observe(this, Observer<State> { state ->
            when (state) {
                is Loading -> showLoading()

                is Success -> closeLoading()

                is Failed -> failedLoading(state.fail ?: "")

                is Finish -> finish()
            }
        })
        initData()
    }
/**************************************加载等待**********************************************/
    open fun initView() {}

    open fun initData() {}

    /**
     * The dialog is built once, on first use, and its confirm callback hands whatever it passes on
     * to onLoadingConfirm.
     */
    val loading by lazy {
        DialogLoading { onLoadingConfirm(it) }
    }

    open fun showLoading() {
        // The dialog is shown only when it is not already added and no fragment tagged loading
        // exists, so repeated Loading states do not stack dialogs.
        if (!loading.isAdded && supportFragmentManager.findFragmentByTag("loading") == null)
            loading.show(supportFragmentManager)
        else
            supportFragmentManager.beginTransaction().remove(loading)
    }

    open fun closeLoading() {
        // Allowing state loss keeps a Success that arrives after onSaveInstanceState from
        // throwing.
        if (loading.isVisible || loading.isResumed)
            loading.dismissAllowingStateLoss()
    }

    open fun failedLoading(fail: String) {
        // The dialog is left open and only its message changes; while the activity is finishing,
        // nothing is done.
        if (!isFinishing) {
            loading.setMessage(fail)
        }
    }

    open fun onLoadingConfirm(fail: String) {}

    // 全面屏设置
    open fun setTranslucentStatus() {
        actionBar?.hide()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Content is laid out behind the status bar, and the stable flag keeps the insets from
        // shifting as the bars change.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

}
