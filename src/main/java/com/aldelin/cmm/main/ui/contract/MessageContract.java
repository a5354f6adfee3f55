package com.aldelin.cmm.main.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.main.provider.pojo.item.MessageItemBean;

import java.util.List;

/**
 * 消息中心 Contract
 */
public interface MessageContract {
    interface IMessageViewer extends Viewer {
        void onRequestBaseData(List<MessageItemBean> messageItemBeanList);

        /**
         * MessageFragment writes this count onto the first base-data row, so base data must be
         * loaded before it arrives.
         */
        void onRequestUnreadNum(int unreadNum);
    }

    /**
     * A separate list screen's viewer, which also receives the unread count.
     */
    interface IMessageListViewer extends Viewer {
        void onRequestNewMessage(List<XMessage> list);

        void onUpdateNewMessage(String msg);

        void onRequestUnreadNum(int unreadNum);
    }

    interface IMessagePresenter extends Presenter {
        void addBaseData();
    }
}
