package com.aldelin.cmm.app.court.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.court.provider.bll.interactor.CourtInteractor;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.app.court.ui.contract.CourtExecuteContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One content item of a request: reads what was done for it, and saves the text with the pictures
 * that are new on this device (the ones already on the server are kept, those taken off are sent
 * as deleteIds).
 */
public class CourtExecutePresenter extends BasePresenter<CourtExecuteContract.ICourtExecuteViewer>
        implements CourtExecuteContract.ICourtExecutePresenter {

    private final CourtInteractor interactor = new CourtInteractor();

    public CourtExecutePresenter(CourtExecuteContract.ICourtExecuteViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestFind(long id, int type) {
        interactor.requestByItem(id, type).compose(RxCompat.doIoToMain()).subscribe(new Observer<CoordinationDetail>() {
            @Override
            public void onSubscribe(Disposable d) {
                attachDisposable(d);
            }

            @Override
            public void onNext(CoordinationDetail detail) {
                getViewer().onRequestFindSuccess(detail);
            }

            @Override
            public void onError(Throwable e) {
                getViewer().showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void requestSave(AppCompatActivity activity, Action action, long id, int type, String content, String deleteIds, List<IssueAttachFile> files) {
        Map<String, String> params = new HashMap<>();
        params.put("coordinationDetail.coordinationId", id + "");
        params.put("coordinationDetail.boardType", type + "");
        params.put("coordinationDetail.content", content);
        params.put("deleteIds", deleteIds);
        List<File> newFiles = new ArrayList<>();
        for (IssueAttachFile file : files) {
            if (file.getFileActualUrl() != null && !file.getFileActualUrl().contains("uploadFile")) {
                newFiles.add(new File(file.getFileActualUrl()));
            }
        }
        FileUploader uploader = new FileUploader(activity, params);
        uploader.setFileList(newFiles);
        uploader.upload("/mobile/coordinationBaseinfoMobile/addOrUpdateCoordinationDetail.action", new DefaultFileUploadListener(activity) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String result) {
                if (isSuccess || "true".equals(result)) {
                    getViewer().onRequestSaveSuccess();
                } else {
                    getViewer().onRequestSaveFailed(result);
                }
            }
        });
    }
}
