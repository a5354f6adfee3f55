/*
 * Turns screen-level requests about daily logs into calls on the Retrofit interface that the base
 * class holds as api, building the query maps the server expects. Each method prepares one
 * Observable and hands it to RetrofitUtil.executeWithDialog together with the activity and the
 * caller's Observer. Results therefore reach the caller through that Observer rather than as
 * return values.
 */
package com.aldelin.cmm.app.dailydiary.api;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.dailydiary.entity.ListType;
import com.aldelin.cmm.app.dailydiary.entity.PeopleLog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DailyDiaryApiHandle extends ApiHandle<DailyDiaryApi> {

    public DailyDiaryApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 获取日志列表
     */
    public void getList(ListType type, String page, String organizationId, String keywords, String logType, Observer observer) {
        // These paging keys are shared by all three lists: 20 rows per page, sorted by id in
        // descending order. The page value is passed through as given, so page "3" asks for the
        // third block of twenty rows.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", "20");
        map.put("sord", "desc");
        map.put("sidx", "id");
        // The title filter is added only when keywords is neither null nor empty, so a blank
        // search sends no title key at all.
        if (!TextUtils.isEmpty(keywords)) {
            map.put("searchPeopleLogVo.title", keywords);
        }

        Observable observable = null;

        // Each list type calls its own endpoint and names the organization key differently: orgId
        // for the two personal lists, organizationId for subordinate logs. A null type throws
        // NullPointerException here, as any switch on an enum does.
        switch (type) {
            case MyDaily:
                map.put("isComment", "false");
                map.put("orgId", organizationId);
                observable = api.findPeopleLogPage(map);
                break;
            case MyComment:
                map.put("orgId", organizationId);
                observable = api.findCommentLogByQueryCondition(map);
                break;
            case AdministerDiary:
                // logType is forwarded as the peer filter only when it is non-empty, and only for
                // the subordinate-log list.
                if (!TextUtils.isEmpty(logType)) {
                    map.put("searchPeopleLogVo.isPeer", logType);
                }
                map.put("organizationId", organizationId+"");
                observable = api.findSubLogByQueryCondition(map);
                break;
        }
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 新增、修改日志
     */
    public void addPeopleLog(Action action, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = null;
        // Only Add and Edit select an endpoint, and both send the caller's map unchanged.
        if (action == Action.Add) {
            observable = api.addPeopleLog(params);
        } else if (action == Action.Edit) {
            observable = api.updatePeopleLog(params);
        }
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取一条日志信息
     **/
    public void getPeopleLog(String id, Observer<PeopleLog> observer) {
        Observable<PeopleLog> observable = api.getPeopleLogById(id);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 删除一条日志
     */
    public void deletePeopleLogById(String id, Observer<String> observer) {
        // The same id goes out under three keys in a single request.
        Map<String, String> map = new HashMap<>();
        map.put("peopleLog.id", id);
        map.put("selectedIds", id);
        map.put("logIds", id);

        Observable<String> observable = api.deletePeopleLogById(map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 点评一条日志
     */
    public void commentPeopleLog(Map<String, String> map, Observer<String> observer) {
        Observable<String> observable = api.commentPeopleLog(map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }
}
