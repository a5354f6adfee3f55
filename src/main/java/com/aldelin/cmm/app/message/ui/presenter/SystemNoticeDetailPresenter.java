/*
 * Connects a notice-detail viewer to the presenter base class, which receives it through the
 * constructor; the presenter exposes the detail request declared by its contract.
 */
package com.aldelin.cmm.app.message.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.message.ui.contract.SystemNoticeDetailContract;

/**
 * 系统公告Presenter
 */
public class SystemNoticeDetailPresenter extends BasePresenter<SystemNoticeDetailContract.ISystemNoticeDetailViewer>
        implements SystemNoticeDetailContract.ISystemNoticeDetailPresenter {

    public SystemNoticeDetailPresenter(SystemNoticeDetailContract.ISystemNoticeDetailViewer SystemNoticeDetailViewer) {
        super(SystemNoticeDetailViewer);
    }

    @Override
    public void requestDetail(long id) {

    }
}
