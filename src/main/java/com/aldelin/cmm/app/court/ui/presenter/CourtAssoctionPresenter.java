package com.aldelin.cmm.app.court.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.court.ui.contract.CourtAssoctionContract;

/**
 * The court coordination screen's presenter: the tabs load their own lists.
 */
public class CourtAssoctionPresenter extends BasePresenter<CourtAssoctionContract.ICourtAssoctionViewer>
        implements CourtAssoctionContract.ICourtAssoctionPresenter {

    public CourtAssoctionPresenter(CourtAssoctionContract.ICourtAssoctionViewer viewer) {
        super(viewer);
    }
}
