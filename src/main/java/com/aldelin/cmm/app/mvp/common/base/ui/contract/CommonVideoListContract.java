/*
 * Binds a list viewer of VideoEntity items to a presenter that builds that list from device
 * videos, given the attachments already chosen, through requestSystemVideo.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.VideoEntity;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public interface CommonVideoListContract {

    interface IVideoListViewer extends BaseListViewer<VideoEntity> {

    }

    interface IVideoListPresenter extends Presenter {
        void requestSystemVideo(List<IssueAttachFile> videoAssets);
    }

}
