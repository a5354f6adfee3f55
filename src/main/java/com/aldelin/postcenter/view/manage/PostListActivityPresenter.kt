/*
 * Presenter for the list activity, with nothing beyond the base presenter.
 */
package com.aldelin.postcenter.view.manage

import com.aldelin.postcenter.view.base.BasePresenter

class PostListActivityPresenter : BasePresenter<PostListActivityContract.View>(), PostListActivityContract.Presenter {
}
