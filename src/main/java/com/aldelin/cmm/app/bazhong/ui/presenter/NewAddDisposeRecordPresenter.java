/*
 * Submits a new handling record with attachments through FileUploader, choosing the server path
 * from a type code string, then reports success or shows a toast through the viewer. The
 * attachment URLs, the semicolon-joined names parameter and the form fields in verifyInfosResult
 * all go into one upload call.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.ui.contract.NewAddDisposeRecordContract;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewAddDisposeRecordPresenter extends BasePresenter<NewAddDisposeRecordContract.INewAddDisposeRecordViewer>
        implements NewAddDisposeRecordContract.INewAddDisposeRecordPresenter {

    private BaZhongInteractor interactor;

    public NewAddDisposeRecordPresenter(NewAddDisposeRecordContract.INewAddDisposeRecordViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestFindById(String id, String type) {

    }

    @Override
    public void requestSubmit(List<IssueAttachFile> addFileBeanld, Map<String, String> verifyInfosResult, String type, AppCompatActivity activity) {
        String mUrl = "";
        // URLs are gathered in list order, so they follow the same order as the names that
        // getFileParams builds.
        List<String> addFileUrld = new ArrayList<>();
        for (IssueAttachFile mbean:addFileBeanld) {
            addFileUrld.add(mbean.getFileActualUrl());
        }
        // Type "2" selects the supervise-record path and "3" selects the help-education path. Any
        // other code leaves mUrl empty, and a null type makes the switch throw a
        // NullPointerException.
        switch (type){
            case "2":
                mUrl="mobile/sentencesUsersManagement/addSuperviseRecord.action";
                break;
            case "3":
                //教育
                mUrl ="mobile/involvedinevilManagement/addInvolvedinevilHelpeducation.action";
                break;
            default:
                break;
        }

        String uri=TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI,mUrl);
        FileUploader fileUploader = new FileUploader(activity,true, addFileUrld, verifyInfosResult);
        fileUploader.addRequestParams("filesFileName",getFileParams(addFileBeanld));
        fileUploader.upload(uri, new DefaultFileUploadListener(activity) {
            @Override
            public void onUploadCompletely(boolean success, String resultInfos) {
                // The fallback is always the add-failed message, because this method only creates
                // records.
                String responseMsg = "新增失败";
                if (resultInfos != null  && success) {
                    // Accepted replies are exactly "true" or any body containing "id" in quotes,
                    // and these call onRequestSubmitSuccess; other successful bodies only toast
                    // the fallback.
                    if (!resultInfos.equals("true") && !resultInfos.contains("\"id\"")) {
                        getViewer().showToast(responseMsg);
                    } else {
                        getViewer().onRequestSubmitSuccess();
                    }
                } else {
                    // An empty failure reply is replaced by the fallback; otherwise the server
                    // text is shown, with literal backslash-n pairs turned into line breaks.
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
     * Joins the names with semicolons; for example, [a.jpg, b.png] gives "a.jpg;b.png" and an
     * empty list gives "". If getFileName throws on the last entry, the result ends with a
     * semicolon.
     */
    private String getFileParams(List<IssueAttachFile> fileList) {
        StringBuffer fileParams = new StringBuffer();
        for (int i = 0; i < fileList.size(); i++) {
            IssueAttachFile bean = fileList.get(i);
            try {
                if (i == fileList.size() - 1) {
                    fileParams.append(bean.getFileName());
                } else {
                    fileParams.append(bean.getFileName()).append(";");
                }
            } catch (Exception e) {
            }
        }
        return fileParams.toString();
    }
}
