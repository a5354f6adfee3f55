/*
 * Declares the contact screen's MVP pair. The presenter loads dispatch groups, online members,
 * fleet data, paged contacts and SIP info by id, and the viewer gets one success callback for each
 * list plus failure callbacks. Only the failure callback for lists carries the request type, so
 * the viewer can tell which load failed.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;

import java.util.List;

public interface ContactContract {

    interface IContactPresenter extends Presenter {
        /**
         * 获取调度群组信息
         */
        void requestGroups();

        /**
         * 获取在线人员
         * @param page
         * @param list
         * @param type
         */
        void requestOnline(int page, List<ItemContact> list, int type);

        /**
         * 获取舰队信息
         */
        void requestFleet(String list);

        /**
         * 获取联系人信息
         */
        void requestContact(int page, int type);

        /**
         * Its result comes back through onRequestSipInfoSuccess or onRequestSipInfoFailed.
         */
        void requestSipInfo(int id);
    }

    interface IContactViewer extends Viewer {
        /**
         * 获取调度群组信息回调
         * @param list
         */
        void onRequestGroups(List<ItemContact> list);

        /**
         * 获取舰队联系人回调
         * @param list
         */
        void onRequestDispatchSuccess(List<ItemContact> list);

        /**
         * 获取网格员伍信息回调
         * @param list
         */
        void onRequestGridSuccess(List<ItemContact> list, int total);

        /**
         * 请求失败回调
         * @param message
         */
        void onRequestFailed(String message, int type);

        void onRequestSipInfoSuccess(SipInfo sipInfo);

        void onRequestSipInfoFailed(String message);
    }
}
