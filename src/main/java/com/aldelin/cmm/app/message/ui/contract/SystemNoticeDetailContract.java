/*
 * Declares the notice-detail MVP pair: the presenter is asked for one notice by its numeric id,
 * and the viewer receives either a URL string or an error message.
 */
package com.aldelin.cmm.app.message.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

/**
 * 系统公告 - 详情
 */
public interface SystemNoticeDetailContract {

    interface ISystemNoticeDetailViewer extends Viewer {

        void onRequestDetail(String url);

        void onRequestFailed(String error);
    }

    interface ISystemNoticeDetailPresenter extends Presenter {

        void requestDetail(long id);
    }
}
