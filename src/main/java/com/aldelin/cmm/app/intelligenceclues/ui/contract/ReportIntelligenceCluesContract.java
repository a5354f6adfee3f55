/*
 * Pairs the presenter call that submits an intelligence clue report with the viewer callbacks that
 * receive its success or failure message.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

import java.util.Map;

public interface ReportIntelligenceCluesContract {

    interface IReportControlPresenter extends Presenter {

        void requestReportIntelligenceClues(Map<String, String> params);
    }

    interface IReportControlViewer extends Viewer {

        void onRequestReportSuccess();

        void onRequestReportFailed(String errorMsg);
    }
}
