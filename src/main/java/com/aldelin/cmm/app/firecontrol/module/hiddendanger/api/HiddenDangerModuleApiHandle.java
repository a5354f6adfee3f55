/*
 * Wraps each HiddenDangerModuleApi call for an activity. Each method builds any query map the
 * endpoint needs, takes the Observable from the inherited api proxy and passes it, with the
 * hosting activity and the caller's Observer, to RetrofitUtil.executeWithDialog. The request
 * starts as soon as a method is called. Results and errors reach only the given Observer, and no
 * handle is returned for cancelling.
 */
package com.aldelin.cmm.app.firecontrol.module.hiddendanger.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordDetail;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity given here is what getActivity returns below. Each request and its dialog are tied
 * to it.
 */
public class HiddenDangerModuleApiHandle extends ApiHandle<HiddenDangerModuleApi> {
    public HiddenDangerModuleApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Sends fixed paging values: 20 rows, sorted by id descending, with isOrigin set to 1. Only
     * the page number and the company info id vary. For example, page "3" requests a third block
     * of 20 ids ordered high to low.
     */
    public void getFireComCheckList(String page, String fireCompanyInfo, Observer<GridPage<CompanyPatrolRecordVo>> fireComCheckListObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("isOrigin", "1");
        map.put("fireCompanyInfoId", fireCompanyInfo);
        map.put("page", page);
        map.put("sord", "desc");
        map.put("rows", "20");
        map.put("sidx", "id");
        Observable<GridPage<CompanyPatrolRecordVo>> fireComCheckList = api.getFireComCheckList(map);
        // The two list calls pass an extra false flag to executeWithDialog, while the other
        // methods use the three-argument form.
        RetrofitUtil.executeWithDialog(getActivity(), fireComCheckList, fireComCheckListObserver, false);
    }

    /**
     * The map is forwarded untouched, so paging and sort keys must already be in it. None are
     * added here.
     */
    public void findCompanyPatrolRecords(HashMap<String,String> requestParams, Observer<GridPage<CompanyPatrolRecordVo>> fireComCheckListObserver) {

        Observable<GridPage<CompanyPatrolRecordVo>> fireComCheckList = api.findCompanyPatrolRecords(requestParams);
        RetrofitUtil.executeWithDialog(getActivity(), fireComCheckList, fireComCheckListObserver, false);
    }
    /**
     * Both values go out under the same names as the parameters, in a new map.
     */
    public void getConfigurationList( String patrolType, String currentOrgId,Observer<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("patrolType",patrolType);
        map.put("currentOrgId",currentOrgId);
        Observable<String> configurationList = api.getConfigurationList(map);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }
    public void getCompanyPatrolRecordsItem( String companyPatrolRecordId,Observer<CompanyPatrolRecordDetail> observer) {
        Map<String, String> map = new HashMap<>();
        // The key is the dotted name companyPatrolRecord.id, not plain id. Sending it under any
        // other key would leave the server without the record id.
        map.put("companyPatrolRecord.id",companyPatrolRecordId);
        Observable<CompanyPatrolRecordDetail> companyPatrolRecordsItem = api.getCompanyPatrolRecordsItem(map);
        RetrofitUtil.executeWithDialog(getActivity(),companyPatrolRecordsItem,observer);
    }
    /**
     * The local name configurationList is reused in the methods below even though each wraps a
     * different call.
     */
    public void deleteFlowById( String companyPatrolRecordId,Observer<String> observer) {

        Observable<String> configurationList = api.deleteFlowById(companyPatrolRecordId);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }
    public void getButtonPermissions( String companyPatrolRecordId,String currentOrgId,Observer<String> observer) {

        Observable<String> configurationList = api.getButtonPermissions(companyPatrolRecordId,currentOrgId);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }
    public void selectReportOrgId(String companyPatrolRecordId, String currentOrgId, Observer<String> observer) {

        Observable<String> configurationList = api.selectReportOrgId(companyPatrolRecordId,currentOrgId);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }

    /**
     * Passes the caller's map through unchanged, so this one method can run several flow actions.
     */
    public void allFlowManager(Map<String, String> params, Observer<String> observer) {

        Observable<String> configurationList = api.allFlowManager(params);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }

    /**
     * The only method here whose Observer receives a parsed Organization instead of raw text.
     */
    public void selectReportOrganization(String companyPatrolRecordId, String currentOrgId, Observer<Organization> observer) {

        Observable<Organization> configurationList = api.selectReportOrganization(companyPatrolRecordId,currentOrgId);
        RetrofitUtil.executeWithDialog(getActivity(),configurationList,observer);
    }
}
