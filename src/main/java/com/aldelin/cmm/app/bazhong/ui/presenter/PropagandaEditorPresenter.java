/*
 * Submits a propaganda article and its attachments as one file upload, posting to the add endpoint
 * when the Action is Add and to the update endpoint otherwise. onRequestSubmit collects each
 * attachment's actual path for the uploader, and getFileParams builds a matching semicolon-joined
 * list of names sent as filesFileName, so paths and names line up by list position. The upload
 * listener turns the server reply into onRequestSubmitSuccess or a toast on the viewer.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.ui.contract.PropagandaEditorContract;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropagandaEditorPresenter extends BasePresenter<PropagandaEditorContract.IPropagandaEditorViewer> implements PropagandaEditorContract.IPropagandaEditorPresenter {

    private BaZhongInteractor interactor;

    public PropagandaEditorPresenter(PropagandaEditorContract.IPropagandaEditorViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void onRequestSubmit(Action action, List<IssueAttachFile> files, Map<String, String> params,
            AppCompatActivity activity) {
        // files must not be null; an empty list gives no paths and an empty filesFileName value.
        List<String> filesUrl=new ArrayList<>();

        for(IssueAttachFile issueAttachFile:files){
            filesUrl.add(issueAttachFile.getFileActualUrl());
        }
        // Action.Add posts to addRecordingData, and every other Action posts to
        // updateRecordingData, both resolved against the API_HOST_ZONGZHI host.
        FileUploader fileUploader=new FileUploader(activity,true,filesUrl,params);
        //添加参数,文件名
        fileUploader.addRequestParams("filesFileName",getFileParams(files));
        //上传
        fileUploader.upload(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, action == Action.Add ? "mobile/specialArticleManagement/addRecordingData.action" : "mobile/specialArticleManagement/updateRecordingData.action"),new DefaultFileUploadListener(activity){
            @Override
            public void onUploadCompletely(boolean success, String result) {
                if (result != null && success) {
                    // A reply of exactly "true", or any body containing the quoted id key such as
                    // {"id":12}, counts as success; any other reply shows the add or update
                    // failure toast.
                    if (result.equals("true")||result.contains("\"id\"")) {
                        getViewer().onRequestSubmitSuccess();
                    } else {
                        getViewer().showToast(action == Action.Add ? "新增失败" : "修改失败");
                    }
                } else {
                    // A failed upload shows the server text when there is one, with each literal
                    // backslash-n pair turned into a line break, so "a\nb" shows as two lines; a
                    // null or empty reply falls back to the generic failure text.
                    String msg = Util.isEmpty(result) ? (action == Action.Add ? "新增失败" : "修改失败") : result;
                    msg = msg.replace("\\n", "\n");
                    getViewer().showToast(msg);
                }
            }
        });

    }

    /**
     * Joins file names with ';' and no trailing separator, so names a.jpg and b.png give
     * "a.jpg;b.png", and an empty list gives "".
     */
    private String getFileParams(List<IssueAttachFile> prams) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < prams.size(); i++) {
            IssueAttachFile prame = prams.get(i);
            try {
                if (i == prams.size() - 1) {
                    s.append(prame.getFileName());
                } else {
                    s.append(prame.getFileName());
                    s.append(";");
                }
            } catch (Exception e) {
            }
        }
        return s.toString();
    }
}
