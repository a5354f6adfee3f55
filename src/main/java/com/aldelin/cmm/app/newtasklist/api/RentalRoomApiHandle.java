/*
 * Wraps RentalRoomApi for the rental-house screens. Each method builds a fresh HashMap of params,
 * picks an endpoint and hands the Observable and the caller's Observer to
 * RetrofitUtil.executeWithDialog with the activity given to the constructor. Methods taking a
 * TaskType map Verification, PoliceWork and Exceptional to the matching endpoint and param prefix,
 * and those taking an Action map Add and Edit the same way. Any other value leaves the Observable
 * null, so no request is sent and the observer is never called. Results reach the caller only
 * through the observer.
 */
package com.aldelin.cmm.app.newtasklist.api;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.ExceptionalSituationRecord;
import com.aldelin.cmm.app.newtasklist.bean.HouseVo;
import com.aldelin.cmm.app.newtasklist.bean.NewPropagandaAndVerification;
import com.aldelin.cmm.app.newtasklist.bean.NewTaskHouseInfo;
import com.aldelin.cmm.app.newtasklist.bean.NewWorkByPolice;
import com.aldelin.cmm.app.newtasklist.bean.Police;
import com.aldelin.cmm.app.newtasklist.bean.Tenant;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentalRoomApiHandle extends ApiHandle<RentalRoomApi> {

    public RentalRoomApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 获取出租屋列表
     *
     * @param page           页码
     * @param organizationId 组织id
     * @param address        地址
     * @param signStatus     签到状态
     */
    public void getRentalRoomList(TaskType taskType, String page, String organizationId, String address, String signStatus, Observer<GridPage<NewPropagandaAndVerification>> observer) {
        Observable<GridPage<NewPropagandaAndVerification>> observable = null;
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // Paging is fixed at 20 rows per page, newest id first; the caller chooses only the page
        // number.
        params.put("rows", "20");
        params.put("sord", "desc");
        params.put("sidx", "id");
        params.put("searchHouseInfoVo.isEmphasis", "0");
        params.put("searchHouseInfoVo.organization.id", organizationId);
        // A null or empty address is left out rather than sent as an empty filter.
        if (!TextUtils.isEmpty(address)) {
            params.put("searchHouseInfoVo.address", address);
        }
        // "-1" sends no status key, so the list is not filtered by status. Any other value, e.g.
        // "1", is passed through as searchHouseInfoVo.status.
        if (!signStatus.equals("-1")) {
            params.put("searchHouseInfoVo.status", signStatus);
        }
        // The tableName set on each branch must agree with the endpoint called on that same
        // branch.
        switch (taskType) {
            case Verification: // 空关户
                params.put("searchHouseInfoVo.tableName", "propagandaAndVerification");
                observable = getApi().getRentalRoomVerificationList(params);
                break;
            case PoliceWork: // 盲管户
                params.put("searchHouseInfoVo.tableName", "workingsituation");
                observable = getApi().getRentalRoomWorkByPoliceList(params);
                break;
            case Exceptional: // 特殊人员
                params.put("searchHouseInfoVo.tableName", "exceptionalsituationrecord");
                observable = getApi().getRentalRoomExceptionalList(params);
                break;
        }
        // Task types without a case here leave observable null, and the request is skipped without
        // notice.
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
        }
    }

    /**
     * 获取出租屋走访记录列表
     *
     * @param type           任务类型
     * @param order          排序方式
     * @param signStatus     签到状态
     * @param organizationId 组织id
     * @param houseId        房屋id
     * @param page           页码
     */
    public void getVisitRecordList(TaskType type, String order, Integer signStatus, String organizationId, String houseId, String page, Observer<GridPage<NewTaskHouseInfo>> observer) {
        Observable<GridPage<NewTaskHouseInfo>> observable = null;
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", "20");
        params.put("sord", order);
        // Visits are sorted by createDate in the order the caller passes, e.g. "desc".
        params.put("sidx", "createDate");
        // signStatus is shifted down by one before sending, e.g. 1 becomes "0" and 2 becomes "1".
        // Null sends no sign filter. Exceptional filters on a status key instead of isSign.
        if (signStatus != null) {
            if (type == TaskType.Verification) {
                params.put("verification.isSign", String.valueOf(signStatus - 1));
            } else if (type == TaskType.PoliceWork) {
                params.put("newWorkByPolice.isSign", String.valueOf(signStatus - 1));
            } else if (type == TaskType.Exceptional) {
                params.put("exceptionalSituationRecordVo.status", String.valueOf(signStatus - 1));
            }
        }
        switch (type) {
            case Verification: // 空关户
                params.put("verification.houseId", houseId);
                observable = getApi().getVerificationList(params);
                break;
            case PoliceWork: // 盲管户
                params.put("newWorkByPolice.houseId", houseId);
                observable = getApi().getWorkByPoliceList(params);
                break;
            case Exceptional: // 特殊人员
                params.put("exceptionalSituationRecordVo.houseId", houseId);
                // Only the Exceptional list is scoped by organization; organizationId is ignored
                // for the other two types.
                params.put("exceptionalSituationRecordVo.organization.id", organizationId);
                observable = getApi().getExceptionalSituationsForMobile(params);
                break;
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * 获取出租屋空关户
     */
    public void getVerificationVisitInfo(String id, Observer<NewPropagandaAndVerification> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("verification.id", id);
        Observable<NewPropagandaAndVerification> observable = getApi().getVerificationVisitInfo(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取出租屋盲管户
     */
    public void getWorkByPoliceVisitInfo(String id, Observer<NewWorkByPolice> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("newWorkByPolice.id", id);
        Observable<NewWorkByPolice> observable = getApi().getWorkByPoliceVisitInfo(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取出租屋特殊人员
     */
    public void getExceptionalSituationVisitInfo(String id, Observer<ExceptionalSituationRecord> onNext) {
        Map<String, String> params = new HashMap<>();
        params.put("exceptionalSituationRecordVo.id", id);
        Observable<ExceptionalSituationRecord> observable = getApi().getExceptionalSituationVisitInfo(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, onNext);
    }

    /**
     * 获取房屋详情
     */
    public void getRentalHouseById(String id, Observer<HouseVo> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("houseInfo.id", id);
        Observable<HouseVo> observable = getApi().getRentalHouseById(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取自动提示
     */
    public void findPrimaryMembersForAuto(String orgId, String name, Observer<ArrayList<Police>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("primaryMemberVo.org.id", orgId);
        params.put("primaryMemberVo.name", name);
        Observable<ArrayList<Police>> observable = getApi().findPrimaryMembersForAuto(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 添加出租屋走访记录
     *
     * @param params   要上传的数据
     */
    public void addRecord(TaskType type, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = null;
        // params are passed through untouched, so the caller must already have used the key prefix
        // the chosen endpoint expects.
        switch (type) {
            case Verification: // 空关户
                observable = getApi().addVerification(params);
                break;
            case PoliceWork: // 盲管户
                observable = getApi().addWorkByPolice(params);
                break;
            case Exceptional: // 特殊人员
                observable = getApi().addExceptionalSituationForMobile(params);
                break;
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * 根据房屋id获取从业人员
     */
    public void getVisitPeople(String id, Observer<ArrayList<Tenant>> onNext) {
        Map<String, String> params = new HashMap<>();
        // The house id is sent under the verification prefix whatever task the caller is working
        // on.
        params.put("verification.houseId", id);
        Observable<ArrayList<Tenant>> observable = getApi().getVisitPeople(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, onNext);
    }

    /**
     * 添加/更改出租屋
     */
    public void editHouse(Action action, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = null;
        // Any Action other than Add or Edit sends nothing.
        if (action == Action.Add) {
            observable = getApi().addHouse(params);
        } else if (action == Action.Edit) {
            observable = getApi().updateHouse(params);
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }
}
