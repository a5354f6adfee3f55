/*
 * Loads a single clue for a detail screen. requestClueDetaile shows a loading dialog, asks the
 * interactor for the clue by id and source type, and returns either the ClueInfo or the error
 * message to the viewer. Thread switching and closing the dialog go through RxCompat.doIoToMain,
 * and the subscription is registered with attachDisposable.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.bazhong.ui.contract.ClueDetailContract;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/*
 * 线索详情
 * */
public class ClueDetailPresenter extends BasePresenter<ClueDetailContract.IClueDetailViewer> implements ClueDetailContract.IClueDetailPresenter {
    /**
     * Created per presenter and used for every request this presenter makes.
     */
    private BaZhongInteractor interactor;

    public ClueDetailPresenter(ClueDetailContract.IClueDetailViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestInfoById(String id, FromType fromType) {
        getViewer().showLoadingDialog("");
    }

    @Override
    public void requestClueDetaile(String id, FromType fromType) {
        getViewer().showLoadingDialog("");
        // The lambda given to doIoToMain is the only place the dialog is closed; onNext and
        // onError do not close it themselves.
        interactor.findClueById(id, fromType)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<ClueInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with the base presenter ties the request to
                        // its attachDisposable handling.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(ClueInfo info) {
                        getViewer().onRequestDetailSuccess(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is forwarded, and it may be null if the exception
                        // carries none.
                        getViewer().onRequestDetailFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joins the file names with ";" and no trailing separator; names "a.jpg" and "b.jpg" give
     * "a.jpg;b.jpg", and an empty list gives "". A null entry throws inside the try and is
     * skipped.
     */
    private String getFileParams(List<IssueAttachFile> files) {
        StringBuffer fileNames = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            IssueAttachFile file = files.get(i);
            try {
                if (i == files.size() - 1)
                    fileNames.append(file.getFileName());
                else {
                    fileNames.append(file.getFileName());
                    fileNames.append(";");
                }
            } catch (Exception e) {
            }
        }
        return fileNames.toString();
    }
}
