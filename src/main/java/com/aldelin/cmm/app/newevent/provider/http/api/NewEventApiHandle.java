/*
 * Wraps the NewEventApi calls so that callers supply parameters and an RxJava Observer instead of
 * subscribing themselves. Each method gets the Retrofit proxy from the ApiHandle base class,
 * builds an Observable and passes it to NewSystemRetrofitServiceManager. It uses either execute,
 * or executeWithDialog with the activity from getActivity() and sometimes an explicit flag.
 * Several methods take a tag code that chooses between the eventSysIssue endpoints and the
 * checkIssue endpoints, so callers have to pass matching codes across the list, detail and
 * pop-list calls. uploadFile is the exception to this pattern: it runs the upload synchronously
 * and only logs the result.
 */
package com.aldelin.cmm.app.newevent.provider.http.api;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealUser;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueInfoParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueStepResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PublicityEducationItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.VisitVO;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;
import com.aldelin.cmm.lib.framework.http.newsystem.api.ApiHandle;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * The type argument binds the base class to NewEventApi, which is why getApi() can call the
 * endpoint methods below directly.
 */
public class NewEventApiHandle extends ApiHandle<NewEventApi> {

    public NewEventApiHandle() {
    }

    /**
     * Hands the activity to the base class, which getActivity() returns for every
     * executeWithDialog call below.
     */
    public NewEventApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * login reads the api field directly instead of calling getApi(). It also forwards the
     * caller's withDialog flag unchanged.
     */
    public void login(Map<String, String> params, Observer<String> observer, boolean withDialog) {
        Observable<String> observable = api.login(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, withDialog);
    }



    /**
     * 获取事件列表
     *
     * @param params
     * @param observer
     */
    public void getEventListData(Map<String, String> params, int queryTagCode, Observer<GridPage<NewEventItemBean>> observer) {

        Observable<GridPage<NewEventItemBean>> observable = null;
        // Tag code 0 queries the grid issue list and tag code 1 queries the check-issue search.
        // Any other value leaves observable null.
        switch (queryTagCode) {
            case 0:
                observable = getApi().getGridIssueList(params);
                break;
            case 1:
                observable = getApi().findCheckIssuesByCondition(params);
                break;

        }

        // When the code matches no case, no request is sent and the observer never receives
        // onSubscribe, onNext, onError or onComplete.
        if (observable != null) {

            NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);

        }
    }

    /**
     * 获取工作列表
     *
     * @param params
     * @param observer
     */
    public void getEventList(Map<String, String> params, int queryTagCode, Observer<GridPage<NewEventItemBean>> observer) {

        Observable<GridPage<NewEventItemBean>> observable = null;
        // Tag code 0 selects findNeedDoIssues and tag code 1 selects findMyDone. Other codes send
        // nothing and leave the observer uncalled.
        switch (queryTagCode) {
            case 0:
                observable = getApi().findNeedDoIssues(params);
                break;
            case 1:
                observable = getApi().findMyDone(params);
                break;
        }

        if (observable != null) {
            NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
        }
    }

    public void getIssueByIssueId(Map<String, String> params, int queryTagCode, Observer<NewEventItemBean> observer) {

        Observable<NewEventItemBean> observable = null;
        // The default branch catches every code other than 0 and 2. For example, tag code 1 or tag
        // code 3 both call getCheckIssueByIssueId with the same params.
        switch (queryTagCode) {
            case 0:
                observable = getApi().getIssueByStepId(params);
                break;
            case 2:
                observable = getApi().getIssueByIssueId(params);
                break;
            default:
                observable = getApi().getCheckIssueByIssueId(params);
                break;

        }
        if (observable != null) {
            NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
        }
    }

    public void getIssueStepList(Map<String, String> params, Observer<List<IssueStepResult>> observer) {
        Observable<List<IssueStepResult>> observable = getApi().getIssueStepList(params);

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void getIssueLogList(Map<String, String> params, Observer<List<IssueLogResult>> observer) {
        Observable<List<IssueLogResult>> observable = getApi().getIssueLogList(params);

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void pageIssueComment(Map<String, String> params, Observer<GridPage<IssueCommentResult>> observer) {
        Observable<GridPage<IssueCommentResult>> observable = getApi().pageIssueComment(params);

        // This call passes an explicit true flag, unlike the three-argument executeWithDialog
        // calls above. The effect of that flag is defined in NewSystemRetrofitServiceManager.
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void addIssue(IssueInfoParam issueInfoParam, String queryTagCode, Observer<String> observer) {

        Observable<String> observable = null;
        // The tag code is compared as a String. "0" goes to addIssue, and any other string,
        // including "1" or "", goes to addCheckIssue. A null code throws NullPointerException
        // before any request is made.
        if (queryTagCode.equals("0")) {
            observable = getApi().addIssue(issueInfoParam);
        } else {
            observable = getApi().addCheckIssue(issueInfoParam);
        }

        if (observable != null) {
            // Uses plain execute, so the add request needs no activity from getActivity().
            NewSystemRetrofitServiceManager.execute(observable, observer);
        }
    }

    /**
     * Gives the same result as addIssue called with any code other than "0".
     */
    public void addCheckIssue(IssueInfoParam issueInfoParam, Observer<String> observer) {
        Observable<String> observable = getApi().addCheckIssue(issueInfoParam);
        NewSystemRetrofitServiceManager.execute(observable, observer);
    }

    public void addIssueComment(IssueCommentParam issueCommentParam, Observer<String> observer) {
        Observable<String> observable = getApi().addIssueComment(issueCommentParam);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void getTagListByUserId(Observer<List<IssueTypeItem>> observer) {
        Observable<List<IssueTypeItem>> observable = getApi().getTagListByUserId();

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void getCanDoList(Map<String, String> params, Observer<List<KeyValueResult<Integer, String>>> observer) {
        Observable<List<KeyValueResult<Integer, String>>> observable = getApi().getCanDoList(params);

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void getAllIssueDealUser(Map<String, String> params, Observer<List<IssueDealUser>> observer) {
        Observable<List<IssueDealUser>> observable = getApi().getAllIssueDealUser(params);

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void dealIssue(IssueDealParam issueDealParam, Observer<String> observer) {
        Observable<String> observable = getApi().dealIssue(issueDealParam);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void getPublicityEducationList(Map<String, String> params, Observer<GridPage<PublicityEducationItem>> observer) {
        Observable<GridPage<PublicityEducationItem>> observable = getApi().getPublicityEducationList(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void deletePubEduById(Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().deletePubEduById(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void getPubEduById(Map<String, String> params, Observer<PublicityEducationItem> observer) {
        Observable<PublicityEducationItem> observable = getApi().getPubEduById(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void saveOrUpdatePubEdu(Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().saveOrUpdatePubEdu(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * 获取字典
     *
     * @param params
     * @param observer
     */
    public void listByDomainName(Map<String, String> params, Observer<List<PropertyDomin>> observer) {
        Observable<List<PropertyDomin>> observable = getApi().listByDomainName(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }


    /**
     * 单文件
     *
     * @param params
     * @param tail
     * @param observer
     */
    public void upFileLoader(String tail, RequestBody params, Observer<String> observer) {
        // tail becomes the request path for this one call. The body is sent with whatever content
        // type the caller's RequestBody carries.
        Observable<String> observable = getApi().uploadFiles(tail, params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 多文件
     *
     * @param filesPaths
     */

    public void uploadFile(List<String> filesPaths) {

        Map<String, String> params = new HashMap<>();
        // FORM makes the built body multipart/form-data. Only its parts are passed on below, and
        // Retrofit's Multipart annotation then wraps them in a new body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //遍历paths中的所有路径
        for (String path : filesPaths) {
            File file = new File(path);
            // Every file gets the generic multipart/form-data media type instead of a type of its
            // own. OkHttp reads the file only when the body is written, so a missing or unreadable
            // path fails inside execute as an IOException.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // This fixed field is added inside the loop. Two paths therefore produce four parts:
            // the auther field, the first file, the auther field again and the second file.
            builder.addFormDataPart("auther", "e3A6InEzR8m8VW2rSR6wLbFTRDXRYevfGdPaH335XSE7IrrxfiwopE0mJsawdNLFHOXDKgCZJJRuSWU1OdLoX6oljLFNW0zUJBa5ViXxRFVYCprzx0CCmFAVgsBlIv3");
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // OkHttp refuses to build a multipart body with no parts. An empty filesPaths list
        // therefore throws IllegalStateException here, before any request.
        List<MultipartBody.Part> partList = builder.build().parts();
        Call<List<AttachFileResult>> call = getApi().uploadMultiFile(partList);
        try {
            // execute runs the request synchronously on the calling thread, and Android rejects
            // network calls on the main thread, so this method has to be called from a background
            // thread. A non-2xx response does not throw; body() is then null and "null" is logged.
            // The parsed list is never returned to the caller.
            String s = String.valueOf(call.execute().body());
            Log.d("body", s);
        } catch (IOException e) {
            // Network and file-read failures are only printed, so the caller gets no sign that the
            // upload failed.
            e.printStackTrace();
        }
    }

    public void getPopulationListData(Map<String, String> params, Observer<GridPage<PopSpecialManageVO>> observer) {
        Observable<GridPage<PopSpecialManageVO>> observable = getApi().findSpecialPage(params);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void getIssueSpecialPopList(Map<String, String> params, int queryTagCode, Observer<List<PopSpecialManageVO>> observer) {
        // Tag codes 0 and 2 select the eventSysIssue pop list and any other code selects the
        // checkIssue pop list. This matches the grouping in getIssueByIssueId. Plain execute is
        // used, so no dialog is involved.
        Observable<List<PopSpecialManageVO>> observable = (queryTagCode == 0 ||
                queryTagCode == 2) ? getApi().getIssueSpecialPopList(params) : getApi().getCheckIssueSpecialPopList(params);
        NewSystemRetrofitServiceManager.execute(observable, observer);
    }

    public void getVisitInfo(String params, int issueType, Observer<VisitVO> observer) {
        Observable<VisitVO> observable ;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("issueId", params);
        // The String argument is sent as the issueId query parameter of hasBaseInfoByIssueId. The
        // resulting VisitVO reaches the observer through executeWithDialog.
        observable = getApi().hasBaseInfoByIssueId(params);

        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

    public void findTagModels(Map<String, String> params, Observer<List<ModelItem>> observer) {
        // Runs without a dialog or an activity, in the same way as addIssue and
        // getIssueSpecialPopList.
        NewSystemRetrofitServiceManager.execute(getApi().findTagModel(params), observer);
    }
}
