/*
 * Uploads a clue or a related report together with its attachments. requestEditorClue collects the
 * local file paths, picks an endpoint from isGrid and type, and sends the paths, the form
 * parameters and a ";"-joined name list in a single FileUploader request. The upload listener
 * turns the server's text reply into either viewer.onRequestSuccess or a toast, and getFileParams
 * builds the name list.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.ui.contract.ClueContract;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 线索上报  特殊人群上报
 * */
public class CluePresenter extends BasePresenter<ClueContract.IClueViewer> implements ClueContract.ICluePresenter {
    private BaZhongInteractor interactor;

    public CluePresenter(ClueContract.IClueViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestEditorClue(List<IssueAttachFile> files, Map<String, String> params, int type, int isGrid, AppCompatActivity activity) {
        List<String> paths = new ArrayList<>();
        // Paths come from fileActualUrl and names, in getFileParams, from getFileName, both walked
        // in list order so the two lists stay aligned.
        for (IssueAttachFile attachFile : files) {
            paths.add(attachFile.getFileActualUrl());
        }
        String api = "";
        // With isGrid 0, type 0 selects addClueData and any other type selects transactClueTask;
        // isGrid 1 selects the involvedinevil endpoint regardless of type; any other isGrid value
        // leaves api empty.
        if (isGrid == 0) {
            if (type == 0) {
                api = "mobile/specialManagement/addClueData.action";
            } else {
                api = "mobile/specialManagement/transactClueTask.action";
            }
        } else if (isGrid == 1) {
            api = "mobile/involvedinevilManagement/addInvolvedinevilActivity.action";
        }
        FileUploader uploader = new FileUploader(activity, true, paths, params);
        // The joined name list travels as the extra parameter filesFileName alongside the caller's
        // params.
        uploader.addRequestParams("filesFileName", getFileParams(files));
        uploader.upload(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, api), new DefaultFileUploadListener(activity) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String msg) {
                String msgTip = "新增失败";
                // Success needs isSuccess and a reply that is exactly "true" or contains "\"id\"".
                // For example, {"id":12} succeeds, while a reply of "false" shows the failure text
                // chosen by type.
                if (msg != null && isSuccess) {
                    if (msg.equals("true") || msg.contains("\"id\"")) {
                        getViewer().onRequestSuccess();
                    } else {
                        getViewer().showToast(type == 0 ? msgTip : "线索补充失败");
                    }
                } else if (Util.isEmpty(msg)) {
                    msg = type == 0 ? "新增失败" : "线索补充失败";
                    msg = msg.replace("\\n", "\n");
                    getViewer().showToast(msg);
                } else {
                    // A non-empty reply in the remaining case is shown as the toast, with literal
                    // "\n" sequences turned into real line breaks.
                    msg = msg.replace("\\n", "\n");
                    getViewer().showToast(msg);
                }

            }
        });
    }

    /**
     * Same joining rule as in ClueDetailPresenter: ";" between names, none after the last, and an
     * entry whose getFileName throws is skipped.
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
