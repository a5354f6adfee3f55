/*
 * Presents the add, edit, delete and detail actions for person records of several categories and
 * reports every outcome to the viewer given to the constructor. Saves go through FileUploader. The
 * attachment URLs and the form fields in verifyInfosResult are handed to the uploader, the
 * semicolon-joined file names are sent as the filesFileName parameter, and the server's reply text
 * decides between success and a toast. Delete and detail requests run BaZhongInteractor streams
 * through RxCompat.doIoToMain, and each subscription is passed to attachDisposable.
 * requestEditorPeople picks the endpoint from a FromType, while onEditor picks it from a category
 * string.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
import com.aldelin.cmm.app.bazhong.ui.contract.InfoGatherContract;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoGatherPresenter extends BasePresenter<InfoGatherContract.IInfoGatherViewer> implements InfoGatherContract.IInfoGatherPresenter {
    /**
     * Created once in the constructor and used only for the delete and detail streams; uploads do
     * not go through it.
     */
    private BaZhongInteractor interactor;
    public InfoGatherPresenter(InfoGatherContract.IInfoGatherViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestEditorPeople(Action action,FromType type,List<IssueAttachFile> addFileBeanld, Map<String, String> verifyInfosResult, AppCompatActivity activity) {
        String uri = "";
        String mUrl="";
        // URLs are collected in list order, so they follow the same order as the names that
        // getFileParams joins from the same list.
        List<String> addFileUrld = new ArrayList<>();
        for (IssueAttachFile mbean:addFileBeanld) {
            addFileUrld.add(mbean.getFileActualUrl());
        }
        // MENTAL_PEOPLE, HERESY_PEOPLE and COMMUNITY_PEOPLE choose between an add path and an
        // update path from the action, while TEENAGER_PEOPLE uses one add-or-edit path for both.
        // Any other FromType leaves mUrl empty, so getRealUrl receives an empty path.
        switch (type){
            case MENTAL_PEOPLE:
                mUrl=action == Action.Add ?"mobile/specialManagement/addSpecialMentalpatients.action":"mobile/specialManagement/updateSpecialMentalpatients.action";
                break;
            case TEENAGER_PEOPLE:
                mUrl = "mobile/highRiskUnderage/addOrEditHighRiskUnderageBaseInfoVo.action";
                break;
            case HERESY_PEOPLE:
                mUrl = action == Action.Add ?"mobile/involvedinevilManagement/addInvolvedinevilPersonnel.action":"mobile/involvedinevilManagement/updateInvolvedinevilPersonnel.action";
                break;
            case COMMUNITY_PEOPLE:
                mUrl =action == Action.Add ? "mobile/sentencesUsersManagement/addSentencesUsers.action":"mobile/sentencesUsersManagement/updateSentencesUsers.action";
                break;
            default:
            break;
        }
         uri = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, mUrl);
        FileUploader fileUploader = new FileUploader(activity,true, addFileUrld, verifyInfosResult);
        fileUploader.addRequestParams("filesFileName",getFileParams(addFileBeanld));
        fileUploader.upload(uri, new DefaultFileUploadListener(activity) {
            @Override
            public void onUploadCompletely(boolean success, String resultInfos) {
                // The fallback text depends on the action: the add-failed message for Action.Add
                // and the update-failed message otherwise.
                String responseMsg = action == Action.Add ? "新增失败" : "修改失败";
                // A success flag with a body is not enough on its own. For example, a body of
                // "true" or {"id":"12"} calls onRequestSuccess, while {"msg":"x"} only toasts the
                // fallback.
                if (resultInfos != null  && success) {
                    // the server answers "true" or a record carrying an "id" field on success
                    if (!resultInfos.equals("true") && !resultInfos.contains("\"id\"")) {
                        getViewer().showToast(responseMsg);
                    } else {
                        getViewer().onRequestSuccess();
                    }
                } else {
                    // On failure or a missing body, an empty reply (as judged by Util.isEmpty) is
                    // replaced by the fallback; otherwise the server's own text is shown.
                    if (Util.isEmpty(resultInfos)) {
                        resultInfos = responseMsg;
                    }
                    // Turns each literal backslash-n pair into a real line break, so a server text
                    // of a\nb is shown on two lines.
                    resultInfos = resultInfos.replace("\\n", "\n");
                    getViewer().showToast(resultInfos);
                }
            }
        });
    }

    @Override
    public void requestDeleById(String id, FromType type) {
        // The dialog opened here is closed by the action passed to RxCompat.doIoToMain, not by the
        // observer callbacks.
        getViewer().showLoadingDialog("");
        interactor.deleteMentalPeople(id,type)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String stringPage) {
                        // The returned string is ignored, so any emitted value counts as a
                        // successful delete.
                        getViewer().onRequestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The viewer gets only the exception message, which Throwable.getMessage
                        // may return as null.
                        getViewer().onRequestFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestInfoById(String id, FromType fromType) {
        getViewer().showLoadingDialog("");
        interactor.findPeopleById(id,fromType)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<PeopleInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(PeopleInfo infoPeople) {
                        getViewer().onRequestDetailSuccess(infoPeople);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestDetailFailed(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same upload flow as requestEditorPeople, but the category arrives as a string.
     * Only "MENTAL" and "COMMUNITY" map to paths, and any other string leaves the path empty. A
     * null type makes the string switch throw a NullPointerException.
     */
    public void onEditor(Action action, List<IssueAttachFile> addFileBeanld, Map<String, String> verifyInfosResult, String type, AppCompatActivity activity) {
        String mUrl = "";
        List<String> addFileUrld = new ArrayList<>();
        for (IssueAttachFile mbean:addFileBeanld) {
            addFileUrld.add(mbean.getFileActualUrl());
        }
        switch (type){
            case "MENTAL":
                mUrl=action == Action.Add ?"mobile/specialManagement/addSpecialMentalpatients.action":"mobile/specialManagement/updateSpecialMentalpatients.action";
                break;
            case "COMMUNITY":
                mUrl =action == Action.Add ? "mobile/sentencesUsersManagement/addSentencesUsers.action":"mobile/sentencesUsersManagement/updateSentencesUsers.action";
                break;
            default:
                break;
        }
        String uri= TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, mUrl);
        FileUploader fileUploader = new FileUploader(activity,true, addFileUrld, verifyInfosResult);
        fileUploader.addRequestParams("filesFileName",getFileParams(addFileBeanld));
        fileUploader.upload(uri, new DefaultFileUploadListener(activity) {
            @Override
            public void onUploadCompletely(boolean success, String resultInfos) {
                String responseMsg = action == Action.Add ? "新增失败" : "修改失败";
                if (resultInfos != null  && success) {
                    if (!resultInfos.equals("true") && !resultInfos.contains("\"id\"")) {
                        getViewer().showToast(responseMsg);
                    } else {
                        getViewer().onRequestSuccess();
                    }
                } else {
                    if (Util.isEmpty(resultInfos)) {
                        resultInfos = responseMsg;
                    }
                    resultInfos = resultInfos.replace("\\n", "\n");
                    getViewer().showToast(resultInfos);
                }
            }
        });
    }
    /**
     * Joins the names with semicolons and no trailing separator. For example, [a.jpg, b.png] gives
     * "a.jpg;b.png" and an empty list gives "". StringBuffer appends a null name as the text null.
     */
    private String getFileParams(List<IssueAttachFile> fileList) {
        StringBuffer fileParams= new StringBuffer();
        for (int i = 0; i < fileList.size(); i++) {
            IssueAttachFile bean = fileList.get(i);
            // An exception from getFileName skips that entry; if it is the last entry, the result
            // keeps the previous entry's trailing semicolon.
            try {
                if (i == fileList.size() - 1) {
                    fileParams.append(bean.getFileName());
                } else {
                    fileParams.append(bean.getFileName()).append(";");
                }
            } catch (Exception e) {
            }
        }
        return  fileParams.toString();
    }

}
