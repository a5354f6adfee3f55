/*
 * Presenter that adds no behaviour beyond BasePresenter, bound to this contract's view.
 */
package com.aldelin.postcenter.view.manage

import com.aldelin.postcenter.view.base.BasePresenter

class AlarmPostListActivityPresenter :
    BasePresenter<AlarmPostListActivityContract.View>(),
    AlarmPostListActivityContract.Presenter
