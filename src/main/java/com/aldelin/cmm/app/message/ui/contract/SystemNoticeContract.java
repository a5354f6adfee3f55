/*
 * Declares the MVP pair for the system-notice list: the viewer receives Proclamation pages through
 * the shared list callbacks, and the presenter loads recent notices or a paged, title-filtered
 * query.
 */
package com.aldelin.cmm.app.message.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface SystemNoticeContract {

    interface ISystemNoticeViewer extends BaseListViewer<Proclamation> {
    }

    interface ISystemNoticePresenter extends Presenter {

        void requestLately();

        void requestSystemNotice(int page, String title);
    }
}
