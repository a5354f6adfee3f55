package com.aldelin.postcenter.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the layout, makes and attaches the presenter, then runs initView and initData.
 */
abstract class BaseMVPFragment<V : IView, P : BasePresenter<V>> : Fragment() {

    protected var mPresenter: P? = null

    abstract fun initPresenter(): P

    abstract fun getContentViewId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentViewId(), container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = initPresenter()
        mPresenter?.attachView(this as V)
        initView()
        initData()
    }

    override fun onDestroyView() {
        mPresenter?.onDestroy()
        super.onDestroyView()
    }
}
