/*
 * Loads one visit record for display, submits a new visit record with its attachment files, and
 * searches help people in the logged-in member's organisation, passing each outcome back to the
 * viewer. The detail and help-people reads go through the PopulationInteractor with
 * RxCompat.doIoToMain, and each subscription's Disposable is handed to the base presenter through
 * attachDisposable. The submit bypasses the interactor and sends files and form fields through
 * FileUploader to a fixed action path. Results reach the view only through viewer callbacks and
 * toasts.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.VisitRecordNew;
import com.aldelin.cmm.app.newpopulation.ui.contract.VisitRecordDetailContract;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitRecordDetailPresenter extends BasePresenter<VisitRecordDetailContract.IVisitRecordDetailViewer> implements VisitRecordDetailContract.IVisitRecordDetailPresenter {

    /**
     * One interactor instance serves both Rx requests of this presenter.
     */
    private PopulationInteractor interactor = new PopulationInteractor();

    public VisitRecordDetailPresenter(VisitRecordDetailContract.IVisitRecordDetailViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestVisitDetail(TaskType taskType, String communityId) {
        LogUtil.getInstance().e("走访记录详情数据请求");
        // The dialog is opened here, but its cancel action is passed to RxCompat.doIoToMain below,
        // so neither onNext nor onError closes it themselves.
        getViewer().showLoadingDialog("");
        interactor.getPopulationVisitDetail(taskType, communityId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<VisitRecordNew>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base presenter keep hold of it
                        // alongside this presenter's other requests.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(VisitRecordNew visit) {
                        getViewer().onRequestDetailSuccess(visit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw exception message is shown as-is, so the toast text depends on
                        // whatever the interactor or network layer threw.
                        getViewer().showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void requestAddNewVisitRecord(
        Activity context, TaskType taskType, Map<String, String> params, List<IssueAttachFile> uploadData) {

        // Only attachments whose actual URL does not start with "uploadFile" are given to the
        // uploader as files to send. For example, URLs "uploadFile/a.jpg" and "/sdcard/b.jpg"
        // leave just "/sdcard/b.jpg" in the list. The filesFileName parameter is still built from
        // the whole uploadData list, so it can name more files than are sent.
        List<String> list = new ArrayList<>();
        for (IssueAttachFile file : uploadData){
            if (!file.getFileActualUrl().startsWith("uploadFile")){
                list.add(file.getFileActualUrl());
            }
        }

        // The same context is cast to AppCompatActivity here and to FragmentActivity below, so
        // callers must pass an activity of both types or a ClassCastException is thrown.
        FileUploader fileUloader = new FileUploader((AppCompatActivity) context, list, params);
        fileUloader.addRequestParams("filesFileName", getFileParams(uploadData));
        fileUloader.upload("/mobile/hospitalMentalPatientTask/addHospitalMentalPatientTask.action",
            new DefaultFileUploadListener((FragmentActivity) context) {
                @Override
                public void onUploadCompletely(boolean abnormalExit, String content) {

                    // Success is reported only when content is non-null, abnormalExit is true and
                    // content is exactly "true"; every other combination shows the same failure
                    // toast.
                    if (content != null && abnormalExit ) {
                        if (content.equals("true")){
                            getViewer().onRequestAddVisitSuccess();
                        }else {
                            getViewer().showToast("新增失败");
                        }
                    } else {
                        getViewer().showToast("新增失败");
                    }
                }
            });

    }

    @Override
    public void requestHelpPeople(String keyWord) {

        // Asks for the first page of up to 50 rows, sorted by baseId descending, filtered by the
        // typed name and by the current member's org id.
        Map<String, String> params = new HashMap<>();
        params.put("sord","desc");
        params.put("sidx","baseId");
        params.put("page","1");
        params.put("rows","50");
        params.put("serviceTeamMemberVo.name",keyWord);
        params.put("serviceTeamMemberVo.org.Id",   MemberCache.getInstance().getMember().getOrgId());

        interactor.requestHelpPeople(params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<HelpPeople>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<HelpPeople> helpPeopleGridPage) {
                        // A null or empty rows list is replaced by a fresh empty list, so the
                        // viewer never receives null.
                        if (helpPeopleGridPage.getRows() == null || helpPeopleGridPage.getRows().size() == 0){
                            List<HelpPeople> list = new ArrayList<>();
                            getViewer().onRequestHelpPeople(list);
                        }else{
                            getViewer().onRequestHelpPeople(helpPeopleGridPage.getRows());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().showToast("获取帮扶人员失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * 文件名参数
     */
    private String getFileParams(List<IssueAttachFile> mFileDatas) {
        // Joins non-empty file names with ";" in list order. For example, names "a.jpg", "" and
        // "b.png" give "a.jpg;b.png", and an empty list gives "". An exception on any entry is
        // swallowed and that entry skipped.
        StringBuffer filenameParams = new StringBuffer();
        for (int i = 0; i < mFileDatas.size(); i++) {
            IssueAttachFile file = mFileDatas.get(i);
            try {
                if (!TextUtils.isEmpty(file.getFileName())) {
                    if (filenameParams.length() == 0) {
                        filenameParams.append(file.getFileName());
                    } else {
                        filenameParams.append(";").append(file.getFileName());
                    }
                }

            } catch (Exception e) {

            }
        }
        return filenameParams.toString();
    }

}
