package com.aldelin.postcenter.view.base

/**
 * Holds its view between attachView and onDestroy.
 */
open class BasePresenter<V : IView> {
    var mView: V? = null

    fun attachView(view: V) {
        mView = view
    }

    open fun onDestroy() {
        mView = null
    }
}
