/*
 * Declares an empty presenter role and an IView-based view role, neither with methods of its own.
 */
package com.aldelin.postcenter.view.manage

import com.aldelin.postcenter.view.base.IView

interface AlarmPostListActivityContract {
    interface Presenter

    interface View : IView
}
