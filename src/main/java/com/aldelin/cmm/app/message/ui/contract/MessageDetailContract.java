/*
 * Pairs the detail screen's presenter, which fetches a message or marks it read by id, with a
 * viewer that receives the content or a failure message.
 */
package com.aldelin.cmm.app.message.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface MessageDetailContract {
    interface IMessageDetailPresenter extends Presenter {
        void requestDetail(long id);

        void requestRead(long id);
    }

    interface IMessageDetailViewer extends Viewer {
        void onRequestDetail(String content);
        void onRequestFailed(String msg);
    }
}
