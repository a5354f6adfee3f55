/*
 * Pairs a presenter that loads a clue by its string id and a FromType with a viewer that receives
 * the loaded ClueInfo or a failure message.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.mvp.common.base.FromType;

public interface ClueDetailContract {
    interface IClueDetailPresenter extends Presenter {
        void requestClueDetaile(String id, FromType fromType);

        void requestInfoById(String id, FromType fromType);
    }

    interface IClueDetailViewer extends Viewer {
        void onRequestDetailSuccess(ClueInfo peopleInfo);

        void onRequestDetailFailed(String message);

    }
}
