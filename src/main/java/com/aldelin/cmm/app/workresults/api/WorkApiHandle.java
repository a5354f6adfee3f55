/*
 * Sends the work-results module's server requests on behalf of an activity. Each method gets an
 * Observable from the inherited api proxy and passes it, together with the caller's Observer, to
 * RetrofitServiceManager.executeWithDialog. Results therefore reach the caller only through that
 * Observer, and nothing is returned. The two list queries first build a fresh parameter map with
 * paging and sort keys. CurrentPropertyDict, CurrentTeamInfo and PeopleSearchDialog each create
 * their own instance around the activity they are given.
 */
package com.aldelin.cmm.app.workresults.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.workresults.entity.DictTypeResult;
import com.aldelin.cmm.app.workresults.entity.TeamDepartmentInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamUserInfoVo;
import com.aldelin.cmm.app.workresults.entity.UserInfo;
import com.aldelin.cmm.app.workresults.entity.WorkResult;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class WorkApiHandle extends ApiHandle<Api> {

    public WorkApiHandle(AppCompatActivity activity) {
        super(activity, true);
    }


    public void login(Map<String, String> map, Observer<String> observer) {
        Observable requestObservable = api.login(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }

    public void getUserInfo(Observer<UserInfo> observer) {
        Observable requestObservable = api.getUserInfo();
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }

    public void getPropertyDict(String value, Observer<DictTypeResult> observer) {
        Observable requestObservable = api.getPropertyDict(value);
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }

    /**
     * Builds the query in a new map in a fixed order. org.id goes in first, so an org.id key in
     * the caller's map overrides it. The caller's keys come next, then page, sord, rows and sidx,
     * which override any caller keys of the same name. For page "3" the request carries page=3,
     * rows=20, sidx=id and sord=desc.
     */
    public void findWorkResultList(HashMap<String, String> map, String page, String orgId, Observer<GridPage<WorkResult>> observer) {
        Map<String, String> maps = new HashMap<>();
        maps.put("org.id", orgId);
        maps.putAll(map);
        maps.put("page", page);
        maps.put("sord", "desc");
        maps.put("rows", "20");
        maps.put("sidx", "id");
        Observable requestObservable = api.findWorkResultList(maps);
        // Only this call passes the extra false argument to executeWithDialog; every other method
        // here uses the three-argument form.
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer, false);
    }

    public void findUserTeamInfo(Observer<TeamInfoResult> observer) {
        Observable requestObservable = api.findUserTeamInfo();
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }

    /**
     * Copies the caller's map before adding page, sord, rows and sidx, so the caller's map (the
     * dialog's filter map) never gains these paging keys. Sort order and rows match
     * findWorkResultList, but no org.id default is added.
     */
    public void findTeamUserByOrgIdAndTeamId(String page, HashMap<String, String> map, Observer<GridPage<TeamUserInfoVo>> observer) {
        Map<String, String> maps = new HashMap<>();
        maps.putAll(map);
        maps.put("page", page);
        maps.put("sord", "desc");
        maps.put("rows", "20");
        maps.put("sidx", "id");
        Observable requestObservable = api.findTeamUserByOrgIdAndTeamId(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }

    public void findBaoBaoDepartmentInfo(String serOrg,Observer<TeamDepartmentInfoResult> observer) {
        Observable requestObservable = api.findBaoBaoDepartmentInfo(serOrg);
        RetrofitServiceManager.executeWithDialog(getActivity(), requestObservable, observer);
    }
}
