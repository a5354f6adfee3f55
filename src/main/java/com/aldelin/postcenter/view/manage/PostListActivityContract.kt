/*
 * Empty view and presenter roles joining the list activity to its presenter.
 */
package com.aldelin.postcenter.view.manage

import com.aldelin.postcenter.view.base.IView

interface PostListActivityContract {
    interface View : IView
    interface Presenter
}
