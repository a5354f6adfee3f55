/*
 * Declares the session list's MVP pair: the presenter loads one page of sessions, and the viewer
 * gets them through the shared BaseListViewer callbacks.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;

public interface SessionContract {

    interface ISessionPresenter extends Presenter {

        /**
         * 获取会话列表
         * @param page
         */
        void requestSession(int page);
    }

    interface ISessionViewer extends BaseListViewer<SessionInfo> {

    }
}
