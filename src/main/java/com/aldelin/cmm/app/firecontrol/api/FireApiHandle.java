/*
 * Wraps each FireApi call for an activity. A method builds the request arguments, takes the
 * Observable from the superclass's getApi(), and hands it to RetrofitUtil.executeWithDialog
 * together with getActivity() and the caller's Observer. No state is kept between calls, so the
 * methods can be called in any order. The constructor only passes its activity up to the
 * superclass.
 */
package com.aldelin.cmm.app.firecontrol.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.firecontrol.entity.MonthWorkResult;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FireApiHandle extends com.aldelin.android.lib.kernel.network.retrofit.ApiHandle<FireApi> {

    public FireApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 登录
     *
     * @param userName
     * @param password
     * @param observer
     */
    public void login(String userName, String password, Observer<String> observer) {
        Observable<String> observable = getApi().login(userName, password);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取用户相关信息
     *
     * @param observer
     */
    public void getUserInfo(Observer<User> observer) {
        Observable<User> observable = getApi().getUserInfo();
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取字典
     *
     * @param domainNames
     * @param separator
     * @param observer
     */
    public void getPropertyDict(String domainNames, String separator, Observer<HashMap<String, List<PropertyDict>>> observer) {
        Observable<HashMap<String, List<PropertyDict>>> observable = getApi().getPropertyDict(domainNames, separator);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取地址
     *
     * @param gridEntity
     * @param observer
     */
    public void getParentOrgIdById(Organization gridEntity, Observer<GridPage<Organization>> observer) {
        // gridEntity and its id must be non-null, or toString() throws before any request is made;
        // the id is sent as the single orgId query parameter.
        Map<String, String> map = new HashMap<>();
        map.put("orgId", gridEntity.getId().toString());
        Observable<GridPage<Organization>> observable = getApi().getParentOrgIdById(map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 根据选中项获取下属列表
     *
     * @param observer
     */
    public void loadChildrenOrg(Organization organization, Observer<UserOrganization> observer) {
        // Uses the same orgId map shape as getParentOrgIdById, so organization.getId() must also
        // be non-null here.
        Map<String, String> orgIdMap = new HashMap<>();
        orgIdMap.put("orgId", organization.getId().toString());
        Observable<UserOrganization> observable = getApi().getChildOrganization(orgIdMap);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取当前用户权限
     *
     * @param observer
     */
    public void findPermissionList(Observer<String> observer) {
        Observable<String> observable = getApi().findPermissionList();
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    public void getCheckReportByUser(String userName, Observer<MonthWorkResult> observer) {
        Map<String, String> params = new HashMap<>();
        // The userName argument is sent under the userId key.
        params.put("userId", userName);
        // Formatting only the year and month, then appending -01, gives the first day of the
        // current month. endDate below is today, so the report covers the month so far in the
        // device's default time zone.
        String startDate = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";
        params.put("startDate", startDate);
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        params.put("endDate", endDate);
        Observable<MonthWorkResult> observable = getApi().getCheckReportByUser(params);
        // Unlike the other methods, this passes a fourth argument, false, to executeWithDialog.
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

}
