package com.aldelin.cmm.app.drugvisit.api;

import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.drugvisit.entry.NewDruggy;
import com.aldelin.cmm.app.drugvisit.entry.TaskListReply;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The drug-user visit calls of DrugVisitApiHandle. */
public interface Api {
    @POST("/mobile/newDruggyMobileManage/findNewDruggyList.action")
    Observable<GridPage<NewDruggy>> getPopulationList(@QueryMap Map<String, String> params);

    @POST("/mobile/houseInfoForPopulation/getHouseInfoForPopulation.action")
    Observable<String> getHouseInfo(@QueryMap Map<String, String> params);

    @POST("/mobile/newDruggyMobileManage/getDruggyById.action")
    Observable<String> viewNewDrugUsers(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyVisitTaskMobileManage/findDrugVisitTaskList.action")
    Observable<GridPage<DrugVisitTask>> getDrugVisitTaskList(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyVisitTaskMobileManage/getDrugVisitTaskById.action")
    Observable<DrugVisitTask> getDrugVisitTask(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyVisitTaskMobileManage/deleteDrugVisitTask.action")
    Observable<String> deleteDrugVisitTask(@QueryMap Map<String, String> params);

    @POST("/mobile/TaskListReplyMobile/getTaskReplyList.action")
    Observable<List<TaskListReply>> getReplyDrugVisitList(@QueryMap Map<String, String> params);

    @POST("/mobile/TaskListReplyMobile/getTaskReplyList.action")
    Observable<List<TaskListReply>> getReplyDrugVisitLists(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyVisitTaskMobileManage/signDrugVisitTask.action")
    Observable<String> signDrugVisit(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyVisitTaskMobileManage/dealDruggyVisitTaskVoByAdd.action")
    Observable<DrugVisitTask> getDrugVisitByAdd(@QueryMap Map<String, String> params);
}
