/*
 * Declares the chat screen's MVP pair. The presenter side asks for a room by chat type, sends text
 * or picture messages, pages through message history and looks up SIP info, and the viewer side
 * receives the results of those requests.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.MessageInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupRoom;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;

import java.util.List;

public interface ChatContract {

    interface IChatPresenter extends Presenter {

        /**
         * 根据聊天类型，创建对应房间
         * @param type
         */
        void requestCreateRoom(int type);

        /**
         * 发送消息
         * @param message
         */
        void requestSend(PocMessage message);

        /**
         * 发送图片消息
         * @param message
         */
        void requestSendPic(PocMessage message);

        /**
         * 获取历史消息
         * @param type
         * @param page
         */
        void requestHisMsg(int type, int page, int id, String keyword, boolean showDialog);

        /**
         * 获取sip信息
         * @param id
         * @param type
         */
        void requestSipInfo(int id, int type);
    }

    interface IChatViewer extends Viewer {

        /**
         * Receives the room produced by requestCreateRoom.
         */
        void onRequestCreateSuccess(GroupRoom groupRoom);

        /**
         * History arrives as MessageInfo entities, while outgoing messages are sent as PocMessage
         * items.
         */
        void onRequestHisSuccess(List<MessageInfo> msgs);

        void onRequestHisFaile(String message);

        /**
         * The SipInfo comes with an int type, so the viewer can branch on it the same way
         * requestSipInfo takes a type.
         */
        void onRequestSipInfo(SipInfo sipInfo, int type);
    }
}
