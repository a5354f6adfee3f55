package com.aldelin.cmm.main.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

/**
 * Wiki MVP
 */
public interface WikiContract {
    /**
     * Declares no callbacks; WikiFragment implements no contract interface.
     */
    interface IWikiViewer extends Viewer {
    }

    interface IWikiPresenter extends Presenter {
    }
}
