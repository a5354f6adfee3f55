/*
 * Turns screen-level arguments into calls on BaseInfoModuleApi and dispatches each through
 * RetrofitUtil.executeWithDialog, bound to the activity given at construction, with results
 * delivered to the caller's Observer. The paged queries assemble a parameter map with fixed paging
 * (20 rows, descending) plus optional filters, while the other methods forward one argument
 * unchanged. The paged queries and findPeriodConf pass an extra false argument to the dispatcher;
 * the rest use the three-argument form.
 */
package com.aldelin.cmm.app.firecontrol.module.baseinfo.api;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.firecontrol.entity.BaseInformationEntity;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordDetail;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The type argument makes the inherited api field a BaseInfoModuleApi, which every method below
 * calls.
 */
public class BaseInfoModuleApiHandle extends ApiHandle<BaseInfoModuleApi> {

    /**
     * The activity goes to the ApiHandle constructor; each method reads it back through
     * getActivity() when dispatching.
     */
    public BaseInfoModuleApiHandle(AppCompatActivity activity){
        super(activity);
    }

    /**
     * 查询企业信息（站点）
     */
    public void findFireCompanyInfoList(boolean isMobile, HashMap<String,String> map,String page,
                                        String orgId,String superviseTypeId, String companyName,String address,
                                        Observer<GridPage<BaseInformationEntity>> subscriber){
        // Order matters: defaults are set first and putAll then lets entries in map replace orgId,
        // isMobile or isLogOut, while filters and paging set afterwards override map. For example,
        // map holding page "5" with page argument "2" sends "2".
        Map<String, String> orgMaps = new HashMap<>();
        orgMaps.put("orgId", orgId);
        // Sent as "1" whichever way the isMobile argument points; that boolean only picks the
        // filter key and the endpoint.
        orgMaps.put("fireCompanyInfo.isMobile", "1");
        orgMaps.put("fireCompanyInfo.isLogOut", "0");
        orgMaps.putAll(map);
        // TextUtils.isEmpty is true for null as well as "", so either adds no supervise-type
        // filter.
        if(!TextUtils.isEmpty(superviseTypeId)){
            // The plain list filters on fireCompanyInfo.superviseType.id, the task list on tempId.
            if (!isMobile) {
                orgMaps.put("fireCompanyInfo.superviseType.id", superviseTypeId);
            } else {
                orgMaps.put("tempId", superviseTypeId);
            }
        }
        if(!TextUtils.isEmpty(companyName)){
            orgMaps.put("fireCompanyInfo.companyName", companyName);
        }
        if(!TextUtils.isEmpty(address)){
            orgMaps.put("fireCompanyInfo.address", address);
        }
        // page is the caller's page string, for example "1", returning up to 20 rows sorted by
        // fireCompanyInfoId descending.
        orgMaps.put("page", page);
        orgMaps.put("sord", "desc");
        orgMaps.put("rows", "20");
        orgMaps.put("sidx", "fireCompanyInfoId");

        Observable<GridPage<BaseInformationEntity>> observable ;
        // true selects the task endpoint, false the plain company list; both take the same map.
        if (isMobile) {
            observable = api.findFireCompanyInfoListTask(orgMaps);
        } else {
            observable = api.findFireCompanyInfoList(orgMaps);
        }
        RetrofitUtil.executeWithDialog(getActivity(),observable,subscriber,false);
    }

    /**
     * 查询企业基础信息(站点)
     */
    public void findFireCompanyVisitInfo(boolean isMobile, HashMap<String,String> map,String page,
                                         String orgId, String superviseTypeId, String companyName,
                                         String address,Observer<GridPage<BaseInformationEntity>> subscriber){
        // Same precedence as findFireCompanyInfoList: defaults, then map, then the values set
        // below.
        Map<String, String> orgMaps = new HashMap<>();
        orgMaps.put("orgId", orgId);
        orgMaps.put("fireCompanyInfo.isMobile", "1");
        orgMaps.put("fireCompanyInfo.isLogOut", "0");
        orgMaps.putAll(map);
        // Set after putAll, so this filter is always "0" and replaces any value map carries for
        // it.
        orgMaps.put("fireCompanyInfo.superviseTypeId", "0");
        if(!TextUtils.isEmpty(companyName)){
            orgMaps.put("fireCompanyInfo.companyName", companyName);
        }
        if(!TextUtils.isEmpty(address)){
            orgMaps.put("fireCompanyInfo.address", address);
        }
        orgMaps.put("page", page);
        orgMaps.put("sord", "desc");
        orgMaps.put("rows", "20");
        orgMaps.put("sidx", "fireCompanyInfoId");

        Observable<GridPage<BaseInformationEntity>> observable =  api.findFireCompanyVisitInfo(orgMaps);
        RetrofitUtil.executeWithDialog(getActivity(),observable,subscriber,false);

    }

    public void deleteFireCompanyInfo(String fireCompanyInfoId, Observer<String> subscriber){
        Observable<String> deleteFireCompanyInfo = api.deleteFireCompanyInfo(fireCompanyInfoId);
        RetrofitUtil.executeWithDialog(getActivity(), deleteFireCompanyInfo, subscriber);
    }

    /**
     * isLogOut is always sent as 1; ids is forwarded as one string in fireCompanyInfoIds.
     */
    public void logogOutFireCompanyInfo(String ids, Observer<String> subscriber){
        Observable<String> isLogOutFireCompanyInfo = api.isLogOutFireCompanyInfo(1, ids);
        RetrofitUtil.executeWithDialog(getActivity(), isLogOutFireCompanyInfo, subscriber);
    }

    /**
     * The server's reply arrives as an unparsed String in the subscriber.
     */
    public void ajaxUserList(String orgId, Observer<String> subscriber){
        Observable<String> ajaxUserList = api.ajaxUserList(orgId);
        RetrofitUtil.executeWithDialog(getActivity(), ajaxUserList, subscriber);
    }

    public void sysCodelist(Observer<String> subscriber){
        Observable<String> sysCodelist = api.sysCodelist();
        RetrofitUtil.executeWithDialog(getActivity(), sysCodelist, subscriber);
    }

    /**
     * With fireCompanyInfoId empty, rows sort by id and no company filter is sent; with it set,
     * for example "42", rows sort by checkTime and isOrigin=1 with fireCompanyInfoId=42 are added.
     */
    public void getFireComCheckList(String page, String fireCompanyInfoId, String originCheckId, Observer<GridPage<CompanyPatrolRecordVo>> subscriber){
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("sord", "desc");
        map.put("rows", "20");
        map.put("sidx", TextUtils.isEmpty(fireCompanyInfoId) ? "id" : "checkTime");
        if(!TextUtils.isEmpty(fireCompanyInfoId)){
            map.put("isOrigin", "1");
            map.put("fireCompanyInfoId", fireCompanyInfoId);
        }
        // originCheckId is added independently of fireCompanyInfoId, so either, both or neither
        // filter can apply.
        if(!TextUtils.isEmpty(originCheckId)) {
            map.put("originCheckId", originCheckId);
        }
        Observable<GridPage<CompanyPatrolRecordVo>> fireComCheckList = api.getFireComCheckList(map);
        RetrofitUtil.executeWithDialog(getActivity(),fireComCheckList,subscriber,false);
    }

    /**
     * The only single-argument call here whose response arrives already converted to a typed
     * object.
     */
    public void getCompanyPatrolRecordsItem(String recordId, Observer<CompanyPatrolRecordDetail> subscriber){
        Observable<CompanyPatrolRecordDetail> companyPatrolRecordsItem = api.getCompanyPatrolRecordsItem(recordId);
        RetrofitUtil.executeWithDialog(getActivity(), companyPatrolRecordsItem, subscriber);
    }

    /**
     * Returns the raw String answer; interpreting it is left to the subscriber.
     */
    public void isCanEdit(String companyId, Observer<String> subscriber){
        Observable<String> isCanEdit = api.isCanEdit(companyId);
        RetrofitUtil.executeWithDialog(getActivity(), isCanEdit, subscriber);
    }

    public void deleteFlowById(String companyPatrolRecordId, Observer<String> subscriber){
        Observable<String> deleteFlowById = api.deleteFlowById(companyPatrolRecordId);
        RetrofitUtil.executeWithDialog(getActivity(), deleteFlowById, subscriber);
    }

    /**
     * Uses the same four-argument dispatch with false as the paged queries.
     */
    public void findPeriodConf(String superviseTypeId, Observer<String> subscriber){
        Observable<String> findPeriodConf = api.findPeriodConf(superviseTypeId);
        RetrofitUtil.executeWithDialog(getActivity(),findPeriodConf,subscriber,false);
    }
}
