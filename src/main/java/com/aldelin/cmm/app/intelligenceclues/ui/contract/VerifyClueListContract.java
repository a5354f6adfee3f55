/*
 * Defines the contract for the verify-clue list screen: the presenter fetches the list with no
 * arguments, and the viewer receives either the list or an error message.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;

import java.util.List;

public interface VerifyClueListContract {

    interface IVerifyCluePresenter extends Presenter {

        void requestVerifyClueList();
    }

    interface IVerifyClueViewer extends Viewer {

        void onRequestVerifyClueSuccess(List<NslClueVerify> clueList);

        void onRequestVerifyClueFailed(String errorMsg);
    }
}
