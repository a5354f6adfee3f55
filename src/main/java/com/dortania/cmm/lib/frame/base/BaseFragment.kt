/*
 * Base fragment that inflates a data-binding layout in onCreateView and gives subclasses three
 * hooks: onBindData right after inflation, then initView and initData once the view exists. It
 * holds no view model; initLoadingState routes a given State LiveData to the host activity's
 * loading dialog.
 */
package com.dortania.cmm.lib.frame.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.frame.ext.d
import com.dortania.cmm.lib.frame.model.Failed
import com.dortania.cmm.lib.frame.model.Finish
import com.dortania.cmm.lib.frame.model.Loading
import com.dortania.cmm.lib.frame.model.State
import com.dortania.cmm.lib.frame.model.Success

abstract class BaseFragment<DB : ViewDataBinding> : Fragment() {

    @LayoutRes
    abstract fun layoutRes(): Int

    lateinit var mDb: DB

    open fun onBindData() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mDb is lateinit, so reading it before onCreateView runs throws.
        mDb = DataBindingUtil.inflate(inflater, layoutRes(), container, false)
        mDb.lifecycleOwner = this
        onBindData()
        return mDb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        d("XFragment name ------《${javaClass.name}》")
    }

    open fun initView() {}

    open fun initData() {}

    /**
     * The observer uses the fragment's lifecycle rather than its view's. States are acted on only
     * when the host is a BaseActivity, and any other host ignores them. Finish closes the whole
     * host activity, not just the fragment.
     */
    open fun initLoadingState(state: MutableLiveData<State>) {
        state.observe(this) { state ->
            (activity as? BaseActivity<*, *>)?.run {
                when (state) {
                    is Loading -> showLoading()

                    is Success -> closeLoading()

                    is Failed -> failedLoading(state.fail ?: "")

                    is Finish -> finish()
                }
            }
        }
    }

}
