/*
 * Links the message list screen with its presenter. The presenter loads pages and marks items read
 * by id.
 */
package com.aldelin.cmm.app.message.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface MessagesContract {
    interface IMessagesPresenter extends Presenter {

        void requestMessages(int page);
        /**
         * The position is only carried through so the viewer can update that row and open its
         * detail.
         */
        void requestRead(long id,int position);
    }

    interface IMessagesViewer extends BaseListViewer<MessageManager> {
        void onRequestReadSuccess(int position);
        void onRequestReadFailed(String msg);
        void onIntentDetail(int position);
    }
}
