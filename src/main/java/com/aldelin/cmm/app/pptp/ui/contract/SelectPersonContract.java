/*
 * Declares the person picker's MVP pair. The presenter loads the members of a group by gid or
 * searches people by keyword, and the viewer receives a MemberInfo list or a failure message.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.pptp.provider.pojo.result.MemberInfo;

import java.util.List;

public interface SelectPersonContract {

    interface ISelectPersonViewer extends Viewer {
        void onRequestPersons(List<MemberInfo> list);

        void onRequestFaile(String message);
    }

    interface ISelectPersonPresenter extends Presenter {

        /**
         * 获取群成员列表
         * @param gid
         */
        void requestPersonList(int gid);

        /**
         * 搜索人员
         * @param keyword
         */
        void requestSearchPersons(String keyword);
    }
}
