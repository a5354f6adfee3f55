/*
 * Builds the selectable list of videos stored on the device, marks those already attached, and
 * hands the list to the viewer as one GridPage. No interactor or subscription is involved, so the
 * work runs on the calling thread.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.video.VideoUtils;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.VideoEntity;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.CommonVideoListContract;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.List;

public class CommonVideoListPresenter extends BasePresenter<CommonVideoListContract.IVideoListViewer> implements CommonVideoListContract.IVideoListPresenter {

    public CommonVideoListPresenter(CommonVideoListContract.IVideoListViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestSystemVideo(List<IssueAttachFile> videoAssets) {
        // The returned list must be non-null, since its size is read directly.
        List<VideoEntity> list = VideoUtils.getLocalVideos(FrameworkAppContext.getContext());
        if (list.size() > 0) {
            // A null or empty attachment list skips marking, leaving every check flag as
            // VideoUtils returned it.
            if(videoAssets != null && videoAssets.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    for(int j = 0 ; j < videoAssets.size() ; j ++){
                        // Each local video is compared with every attachment by exact string
                        // equality of the attachment's actual URL with the local path. For
                        // example, an attachment "/sdcard/a.mp4" checks only the entry whose path
                        // is "/sdcard/a.mp4". getFileActualUrl must not be null.
                        if(videoAssets.get(j).getFileActualUrl().equals(list.get(i).getPath())){
                            list.get(i).setCheck(true);
                        }
                    }
                }
            }
            getViewer().onRequestListSuccess(new GridPage<>(list));
        } else {
            // An empty device list is reported through the failure callback with a fixed message.
            getViewer().onRequestListFaile("没有视频可选");
        }
    }
}
