/*
 * Turns each Api endpoint into a callback-style call. Each method builds the query map, gets an
 * Observable from the api proxy held by ApiHandle, and hands it with the caller's Observer and
 * getActivity() to RetrofitServiceManager.executeWithDialog. Nothing is returned, so results and
 * errors reach only the Observer. For the last argument, which login takes as isShowLoading, the
 * three paged list calls pass false, login passes the caller's flag and every other call passes
 * true. Lookups by id build a one-entry map, while list calls merge optional search fields before
 * fixed paging keys.
 */
package com.aldelin.cmm.app.highrisk.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.highrisk.exception.bean.AbnormalReport;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.highrisk.visit.visitbean.DailyEducationNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.FinalAssessmentNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HelpConclusion;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecord;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecordPermission;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InitialInterview;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InterviewAssessNew;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The api field used below is inherited from ApiHandle<Api>, which ties this handle to the Api
 * interface.
 */
public class HighRiskApiHandle extends ApiHandle<Api> {

    /**
     * Used where no activity is passed. Every method still calls getActivity(), so what that
     * yields here is decided by ApiHandle.
     */
    public HighRiskApiHandle() {
        super(true);
    }

    public HighRiskApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity, true);
    }

    /**
     * The only call whose loading flag comes from the caller; the map is passed through untouched.
     */
    public void login(Map<String, String> map, Observer<String> callback, boolean isShowLoading) {
        Observable<String> observable = api.login(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, callback, isShowLoading);
    }

    /**
     * Search params are copied first, so the fixed keys win on clashes. For example, searchParam
     * {"page":"5","name":"x"} with currentPage "2" sends page=2, name=x, rows=20, sord=desc and
     * createOrg.id=gridId. A null searchParam sends only the fixed keys, and the caller's map is
     * never modified.
     */
    public void getDangerChildren(Map<String, String> searchParam, String currentPage, String gridId, Observer<GridPage<HighRiskUnderageBaseInfoVo>> observer) {
        Map<String, String> map = new HashMap<>();
        if (searchParam != null) {
            map.putAll(searchParam);
        }
        map.put("page", currentPage);   //当前页码
        map.put("rows", "20");
        map.put("sord", "desc");
        map.put("createOrg.id", gridId);
        Observable<GridPage<HighRiskUnderageBaseInfoVo>> observable = api.getDangerChildren(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * The caller's map goes straight to the endpoint with no keys added, so it must already hold
     * every field to be saved.
     */
    public void addOrEditDangerChild(Map<String, String> map, Observer<String> observer) {
        Observable<String> observable = api.DangerChildAddOrEdit(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void addOrEditGridMemberInfo(Map<String, String> map, Observer<String> observer) {
        Observable<String> observable = api.GridMemberAddOrEdit(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * Sends the id under the key "id", the same key used by every lookup by id here except
     * canAddRecordList.
     */
    public void getDangerChildById(String id, Observer<HighRiskUnderageBaseInfoVo> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<HighRiskUnderageBaseInfoVo> observable = api.getDangerChildById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void getGridMemberInfoById(String id, Observer<GridMemberInfo> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<GridMemberInfo> observable = api.getGridMemberInfoById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * Sends the number under "idCardNo" and passes the raw reply string to the observer without
     * interpreting it.
     */
    public void checkIdCardNo(String IDString, Observer<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("idCardNo", IDString);
        Observable<String> observable = api.checkIdCardNo(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * Uses the same "idCardNo" key as checkIdCardNo; the observer receives the CommonPopulation
     * bean produced by the Retrofit layer.
     */
    public void getCommonPopulationByIdCardNo(String idCardNo, Observer<CommonPopulation> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("idCardNo", idCardNo);
        Observable<CommonPopulation> observable = api.getCommonPopulationByIdCardNo(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * 获取家访列表
     */
    public void findHelpAndTeachToVisitList(Map<String, String> searchParam, String currentPage, String gridId, Observer<GridPage<HighRiskUnderageBaseInfo>> observer) {
        // Uses the same paging scheme as getDangerChildren, with 20 rows per page in descending
        // order, but the grid id goes under "gridMemberId".
        Map<String, String> map = new HashMap<>();
        if (searchParam != null) {
            map.putAll(searchParam);
        }
        map.put("page", currentPage);   //当前页码
        map.put("rows", "20");
        map.put("sord", "desc");
        map.put("gridMemberId", gridId);

        Observable<GridPage<HighRiskUnderageBaseInfo>> observable = api.findHelpAndTeachToVisitList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 获取家访记录列表
     */
    public void findHelpAndTeachToVisitRecordList(Map<String, String> searchParam, String currentPage, String gridId, Observer<GridPage<HighRiskVisitRecord>> observer) {
        // Same as the list above, except that the id argument, named gridId, is sent under
        // "userId".
        Map<String, String> map = new HashMap<>();
        if (searchParam != null) {
            map.putAll(searchParam);
        }
        map.put("page", currentPage);   //当前页码
        map.put("rows", "20");
        map.put("sord", "desc");
        map.put("userId", gridId);

        Observable<GridPage<HighRiskVisitRecord>> observable = api.findHelpAndTeachToVisitRecordList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    //获取访谈评估
    public void findInterviewAssessById(String id, Observer<InterviewAssessNew> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<InterviewAssessNew> observable = api.findInterviewAssessById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //获取初访记录
    public void findInitialInterviewById(String id, Observer<InitialInterview> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<InitialInterview> observable = api.findInitialInterviewById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //获取最终评估
    public void findFinalAssessmentById(String id, Observer<FinalAssessmentNew> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<FinalAssessmentNew> observable = api.findFinalAssessmentById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //获取日常教育
    public void findDailyEducationById(String id, Observer<DailyEducationNew> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<DailyEducationNew> observable = api.findDailyEducationById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void findHelpConclusionById(String id, Observer<HelpConclusion> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<HelpConclusion> observable = api.findHelpConclusionById(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * The id is sent as "underageId", not as "id" like the neighbouring lookups.
     */
    public void canAddRecordList(String id, Observer<HighRiskVisitRecordPermission> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("underageId", id);
        Observable<HighRiskVisitRecordPermission> observable = api.canAddRecordList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * 获取所有的乡镇信息
     */
    public void getAllTown(String parentName, Observer<String> observer) {
        // parentName goes straight to the @Query parameter, so no map is built, and the reply is
        // an unparsed string.
        Observable<String> observable = api.getAllTown(parentName);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    public void getAbnormalReport(String idString, Observer<AbnormalReport> observer) {
        // Like the other lookups by id, passes true as the loading flag.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", idString);
        Observable<AbnormalReport> observable = api.getAbnormalReport(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }
}
