package com.aldelin.postcenter.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout, makes and attaches the presenter, then runs initView and initData.
 */
abstract class BaseMVPActivity<V : IView, P : BasePresenter<V>> : AppCompatActivity() {

    protected var mPresenter: P? = null

    abstract fun initPresenter(): P

    abstract fun getContentViewId(): Int

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        mPresenter = initPresenter()
        mPresenter?.attachView(this as V)
        initView()
        initData()
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }
}
