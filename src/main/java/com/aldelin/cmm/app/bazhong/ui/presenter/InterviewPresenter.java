/*
 * Submits an interview-task form with attachments to one fixed server path through FileUploader
 * and reports the outcome to the viewer. The attachment URLs and the semicolon-joined names come
 * from the same list in the same order, and the reply text decides between onRequestSuccess and a
 * toast.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.ui.contract.InterviewContract;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterviewPresenter extends BasePresenter<InterviewContract.IInterviewViewer>
  implements InterviewContract.IInterviewPresenter {

  private BaZhongInteractor interactor;

  public InterviewPresenter(InterviewContract.IInterviewViewer viewer) {
    super(viewer);
    interactor = new BaZhongInteractor();
  }

  @Override
  public void requestInterview(List<IssueAttachFile> addFileBeanList, Map<String, String> verifyInfosResult, AppCompatActivity activity) {

    List<String> addFileUrld = new ArrayList<>();
    for (IssueAttachFile mbean : addFileBeanList) {
      addFileUrld.add(mbean.getFileActualUrl());
    }
    // There is no type switch here, so every call posts to the transactInterviewTask path.
    String uri = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI,
      "mobile/specialManagement/transactInterviewTask.action");
    FileUploader fileUploader = new FileUploader(activity, true, addFileUrld, verifyInfosResult);
    fileUploader.addRequestParams("filesFileName",getFileParams(addFileBeanList));
    fileUploader.upload(uri, new DefaultFileUploadListener(activity) {
      @Override
      public void onUploadCompletely(boolean success, String resultInfos) {
        // Only the add-failed text is used as the fallback, because this flow has no update
        // action.
        String responseMsg = "新增失败";
        if (resultInfos != null && success) {
          // Success needs a body equal to "true" or one that contains "id" in quotes; any other
          // body toasts the fallback instead.
          if (!resultInfos.equals("true") && !resultInfos.contains("\"id\"")) {
            getViewer().showToast(responseMsg);
          } else {
            getViewer().onRequestSuccess();
          }
        } else {
          if (Util.isEmpty(resultInfos)) {
            resultInfos = responseMsg;
          }
          // Literal backslash-n sequences in the server text become line breaks before the toast
          // is shown.
          resultInfos = resultInfos.replace("\\n", "\n");
          getViewer().showToast(resultInfos);
        }
      }
    });

  }


  /**
   * Builds the filesFileName value; for example, [a.jpg, b.png] gives "a.jpg;b.png". A name whose
   * getFileName throws is skipped.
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
