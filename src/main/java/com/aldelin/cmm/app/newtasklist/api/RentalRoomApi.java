/*
 * Retrofit declaration of the rental-house endpoints. Every method POSTs its map as query
 * parameters and returns an RxJava Observable, which sends the request only when subscribed. The
 * three house-list endpoints share one result type and take a searchHouseInfoVo.tableName naming
 * the task table. The visit-list, add and view endpoints come in matching sets of three, and
 * RentalRoomApiHandle picks one by TaskType and fills in the keys.
 */
package com.aldelin.cmm.app.newtasklist.api;

import com.aldelin.cmm.app.newtasklist.bean.ExceptionalSituationRecord;
import com.aldelin.cmm.app.newtasklist.bean.HouseVo;
import com.aldelin.cmm.app.newtasklist.bean.NewPropagandaAndVerification;
import com.aldelin.cmm.app.newtasklist.bean.NewTaskHouseInfo;
import com.aldelin.cmm.app.newtasklist.bean.NewWorkByPolice;
import com.aldelin.cmm.app.newtasklist.bean.Police;
import com.aldelin.cmm.app.newtasklist.bean.Tenant;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Map keys become query parameter names verbatim, so they must carry the dotted prefixes shown in
 * each method's documented params.
 */
public interface RentalRoomApi {

    /**
     * 出租屋空关户 Action find
     * @Param searchHouseInfoVo.tableName = propagandaAndVerification
     */
    @POST("/mobile/newPropagandaAndVerification/getHouseInfoListForVerification.action")
    Observable<GridPage<NewPropagandaAndVerification>> getRentalRoomVerificationList(@QueryMap Map<String, String> params);

    /**
     * 出租屋盲管户 Action find
     * @Param searchHouseInfoVo.tableName = workingsituation
     */
    @POST("/mobile/newWorkByPolice/getHouseInfoListForWorkByPolice.action")
    Observable<GridPage<NewPropagandaAndVerification>> getRentalRoomWorkByPoliceList(@QueryMap Map<String, String> params);

    /**
     * 出租屋特殊人员 Action find
     * @Param searchHouseInfoVo.tableName = exceptionalsituationrecord
     */
    @POST("/mobile/exceptionalSituationManage/getHouseInfoListForExceptional.action")
    Observable<GridPage<NewPropagandaAndVerification>> getRentalRoomExceptionalList(@QueryMap Map<String, String> params);

    /**
     * 移动端处理空关户 Action find
     */
    @POST("/mobile/newPropagandaAndVerification/getVerificationList.action")
    Observable<GridPage<NewTaskHouseInfo>> getVerificationList(@QueryMap Map<String, String> params);

    /**
     * 移动端处理出租屋盲管户 Action find
     */
    @POST("/mobile/newWorkByPolice/getWorkByPoliceList.action")
    Observable<GridPage<NewTaskHouseInfo>> getWorkByPoliceList(@QueryMap Map<String, String> params);

    /**
     * 移动端处理出租屋特殊人员 Action find
     */
    @POST("/mobile/exceptionalSituationManage/findExceptionalSituationsForMobile.action")
    Observable<GridPage<NewTaskHouseInfo>> getExceptionalSituationsForMobile(@QueryMap Map<String, String> params);

    /**
     * 添加移动端中出租屋模块的记录
     */
    @POST("/mobile/newPropagandaAndVerification/addVerification.action")
    Observable<String> addVerification(@QueryMap Map<String, String> params);

    /**
     * Add endpoint for the PoliceWork task type. As with addVerification, the caller's map goes
     * out unchanged and the reply is a raw String.
     */
    @POST("/mobile/newWorkByPolice/addWorkByPolice.action")
    Observable<String> addWorkByPolice(@QueryMap Map<String, String> params);

    /**
     * Add endpoint for the Exceptional task type, the third of the add set chosen in
     * RentalRoomApiHandle.addRecord.
     */
    @POST("/mobile/exceptionalSituationManage/addExceptionalSituationForMobile.action")
    Observable<String> addExceptionalSituationForMobile(@QueryMap Map<String, String> params);

    /**
     * @Params verification.id 记录id
     */
    @POST("/mobile/newPropagandaAndVerification/viewVerification.action")
    Observable<NewPropagandaAndVerification> getVerificationVisitInfo(@QueryMap Map<String, String> params);

    /**
     * @Params newWorkByPolice.id 记录id
     */
    @POST("/mobile/newWorkByPolice/viewWorkByPolice.action")
    Observable<NewWorkByPolice> getWorkByPoliceVisitInfo(@QueryMap Map<String, String> params);

    /**
     * @Params exceptionalSituationRecordVo.id 记录id
     */
    @POST("/mobile/exceptionalSituationManage/viewExceptionalSituationForMobile.action")
    Observable<ExceptionalSituationRecord> getExceptionalSituationVisitInfo(@QueryMap Map<String, String> params);

    /**
     * 根据房屋id获取从业人员
     * @Param verification.houseId 房屋id
     */
    @POST("/mobile/newPropagandaAndVerification/getVisitPeople.action")
    Observable<ArrayList<Tenant>> getVisitPeople(@QueryMap Map<String, String> params);

    /**
     * 添加出租屋
     */
    @POST("/mobile/rentalHouseMobileManage/addRentalHouse.action")
    Observable<String> addHouse(@QueryMap Map<String, String> params);

    /**
     * 更改出租屋
     */
    @POST("/mobile/rentalHouseMobileManage/updateRentalHouse.action")
    Observable<String> updateHouse(@QueryMap Map<String, String> params);

    /**
     * 移动端出租屋查询房屋详情 Action getRentalHouseById
     * @Params houseInfo.id 房屋id
     */
    @POST("/mobile/rentalHouseMobileManage/getRentalHouseById.action")
    Observable<HouseVo> getRentalHouseById(@QueryMap Map<String, String> params);

    /**
     * 获取自动提示
     * @Param primaryMemberVo.name
     * @Param primaryMemberVo.org.id
     */
    @POST("/mobile/primaryMembersManage/findPrimaryMembersForAuto.action")
    Observable<ArrayList<Police>> findPrimaryMembersForAuto(@QueryMap Map<String, String> params);
}
