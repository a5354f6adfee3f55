/*
 * Wraps EnvironmentApi calls for one activity. Each public method builds or forwards a parameter
 * map, gets the Observable from getApi(), and hands it to RetrofitUtil.executeWithDialog together
 * with the caller's Observer, which receives the result. Only the company place list adds paging,
 * sorting and organization defaults itself. The record, member and exception list methods pass the
 * caller's map through unchanged, so the caller must supply every key there, paging included.
 */
package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.environment.ui.adapter.PollutionSourceTask;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvironmentApiHandle extends ApiHandle<EnvironmentApi> {
    public EnvironmentApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 环境监测列表查询
     */
    public void getEnvironmentList(String page,
                                   Map<String, String> keyWordParams,
                                   Observer<GridPage<CompanyPlace>> observer) throws Exception {
        // The caller's keywords are copied first so that the fixed keys put below overwrite any
        // same-named keyword. A null keyword map is allowed and yields only the fixed keys.
        Map<String, String> params = new HashMap<>();
        if (keyWordParams != null) {
            params.putAll(keyWordParams);
        }
        params.put("page", page);
        // Page size is fixed at 20 rows, sorted by id in descending order. The page number comes
        // from the caller as a string.
        params.put("rows", "20");
        params.put("sord", "desc");
        params.put("sidx", "id");
        String orgId;
        // With a cached user, the org id comes from that user's organization. Without one, an
        // empty string is sent.
        if (MemberCache.getInstance().userNotEmpty()) {
            orgId = MemberCache.getInstance().getMember().getUser().getOrganization().getId().toString();
        } else {
            orgId = "";
        }
        // The same org id is sent under two keys.
        params.put("companyPlaceVo.org.id", orgId);
        params.put("org.id", orgId);
        params.put("modulKey", "POLLUTIONSOURCE");
        Observable<GridPage<CompanyPlace>> observable = getApi().getEnvironmentList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 获取详情
     */
    public void getEnvironmentDetail(String id, Observer<EnvironmentInfo> observer) {
        Map<String, String> params = new HashMap<>();
        // The detail record is looked up under the key cid, not id.
        params.put("cid", id);
        Observable<EnvironmentInfo> observable = getApi().getEnvironmentDetail(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取排污单位服务记录列表
     */
    public void getRecordList(Map<String, String> keyWordParams,
                              Observer<GridPage<ServiceRecord>> observer) throws Exception {
        // Nothing is added here, so paging and filter keys come entirely from keyWordParams.
        Observable<GridPage<ServiceRecord>> observable = getApi().getRecordList(keyWordParams);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }


    /**
     * 获取服务团队成员
     */
    public void getServiceTeamMemberList(Map<String, String> keyWordParams,
                                         Observer<GridPage<AutoCompleteData>> observer) {
        Observable<GridPage<AutoCompleteData>> observable = getApi().getServiceTeamMember(keyWordParams);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 删除排污单位服务记录详情
     */
    public void deleteRecord(String keyWordParams, Observer<String> observer) {
        Map<String, String> params = new HashMap<>();
        // The caller's string goes through unchanged as the single recordIds value.
        params.put("recordIds", keyWordParams);
        Observable<String> observable = getApi().deleteRecord(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取排污单位环境异常任务列表
     */
    public void getExceptionList(Map<String, String> keyWordParams,
                                 Observer<GridPage<PollutionSourceTask>> observer) throws Exception {
        Observable<GridPage<PollutionSourceTask>> observable = getApi().getExceptionList(keyWordParams);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 获取异常任务详情
     */
    public void getException(String id, Observer<PollutionSourceTask> observer) {
        Map<String, String> params = new HashMap<>();
        // Unlike the place detail, the task detail is keyed by id.
        params.put("id", id);
        Observable<PollutionSourceTask> observable = getApi().getException(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 签收信息
     */
    public void singMessage(Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().singMessage(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取任务回复
     */
    public void getTaskReplyList(String id, Observer<List<ReplyMessage>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", id);
        // The task id is paired with a fixed module key that scopes the replies to
        // pollution-source tasks.
        params.put("moduleKey", "reply_pollutionSource");
        Observable<List<ReplyMessage>> observable = getApi().getTaskReplyList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }
}
