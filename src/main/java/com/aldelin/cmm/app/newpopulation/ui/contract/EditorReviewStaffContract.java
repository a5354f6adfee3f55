/*
 * Declares a viewer and presenter pair that adds no methods to the base Viewer and Presenter
 * types.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface EditorReviewStaffContract {

    interface IEditorReviewStaffViewer extends Viewer {
    }

    interface IEditorReviewStaffPresenter extends Presenter {
    }

}
