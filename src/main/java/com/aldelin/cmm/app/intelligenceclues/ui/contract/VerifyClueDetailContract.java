/*
 * Defines the contract for the verify-clue detail screen: the presenter loads one clue's details
 * or submits a verification, and the viewer gets a success or failure callback for each of those
 * two requests.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;

import java.util.Map;

public interface VerifyClueDetailContract {

    interface IVerifyCluePresenter extends Presenter {

        void requestVerifyClueDetail(Map<String, String> params);

        void requestVerifyClue(Map<String, String> params);
    }

    interface IVerifyClueViewer extends Viewer {

        void onRequestVerifyClueDetailSuccess(NslClueVerify clueVerify);

        void onRequestVerifyClueDetailFailed(String errorMsg);

        void onRequestVerifyClueSuccess();

        void onRequestVerifyClueFailed(String errorMsg);
    }
}
