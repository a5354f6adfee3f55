package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.EditorReviewStaffContract.IEditorReviewStaffPresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.EditorReviewStaffContract.IEditorReviewStaffViewer;

/**
 * Holds only the viewer for the review staff editor; it issues no requests.
 */
public class EditorReviewStaffPresenter extends BasePresenter<IEditorReviewStaffViewer> implements IEditorReviewStaffPresenter {
    public EditorReviewStaffPresenter(IEditorReviewStaffViewer viewer) {
        super(viewer);
    }
}
