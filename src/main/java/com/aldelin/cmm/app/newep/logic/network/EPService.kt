/*
 * Declares the Retrofit suspend endpoints for visits, discovered information, companies and tasks,
 * each called from a coroutine and converted into the named model. Paths start with a slash, so
 * Retrofit resolves them against the host of the base URL and drops any path the base URL carries.
 * Listing calls take page and rows and return a PageInfo. Three detail calls fetch one record by
 * id and return the same type that the matching save call posts back, so a record can be read,
 * edited and resubmitted. Every save call yields the raw reply as a String.
 */
package com.aldelin.cmm.app.newep.logic.network

import com.google.gson.JsonObject
import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.model.PageInfo
import com.aldelin.cmm.app.newep.logic.model.CaseType
import com.aldelin.cmm.app.newep.logic.model.InfoItem
import com.aldelin.cmm.app.newep.logic.model.InfoRequest
import com.aldelin.cmm.app.newep.logic.model.MainResult
import com.aldelin.cmm.app.newep.logic.model.ObjectItem
import com.aldelin.cmm.app.newep.logic.model.TaskItem
import com.aldelin.cmm.app.newep.logic.model.TaskResult
import com.aldelin.cmm.app.newep.logic.model.TaskType
import com.aldelin.cmm.app.newep.logic.model.VisitFixed
import com.aldelin.cmm.app.newep.logic.model.VisitItem
import com.aldelin.cmm.app.newep.logic.model.VisitRequest

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface EPService {

    @GET("/tq-generalgrid-assist-service/mobile/mobileReport/homePage")
    suspend fun queryMonthWork(): MainResult

    /**
     * Each map entry becomes a query parameter on the URL, and this POST carries no body.
     */
    @POST("/tq-generalgrid-assist-service/sgEpVisitRecord/findEpVisitRecordList")
    suspend fun queryVisitList(
        @QueryMap map: Map<String, String?>
    ): PageInfo<VisitItem>

    @GET("/tq-generalgrid-assist-service/sgEpVisitRecord/getEpVisitRecordDetail")
    suspend fun queryVisitDetail(@Query("recordId") id: Long): VisitRequest

    /**
     * The page size comes from rows. A null orgId leaves that parameter off the request.
     */
    @POST("/tq-generalgrid-assist-service/sgEpVisitInfo/findEpVisitInfoList")
    suspend fun queryVisitClassify(@Query("page") page: Int,
                                   @Query("rows") rows: Int,
                                   @Query("orgId") orgId: String?): PageInfo<VisitFixed>

    @POST("/tq-generalgrid-assist-service/sgEpVisitRecord/saveOrUpdateVisitRecord")
    suspend fun saveVisit(@Body param: VisitRequest): String

    /**
     * Served by the base service, like the other gbModel lookups, and returns a plain list rather
     * than a page.
     */
    @GET("/tq-generalgrid-base-service/gbModelItem/findModelItemList")
    suspend fun queryModelList(
        @Query("modelId") modelId: String?
    ): ArrayList<ItemModel>

    @GET("/tq-generalgrid-base-service/gbModel/findGbModelListByParentId")
    suspend fun queryCheckModelsByParentId(@Query("parentModelId")parentModelId: String?): ArrayList<CaseType>

    /**
     * A null argument is omitted from the URL, so callers may pass only page, rows and orgId. The
     * startDiscoverDate argument is sent under the key visitDateUnit, not under its own name.
     */
    @POST("/tq-generalgrid-assist-service/sgEpMsgDiscover/findEpMsgDiscoverListForApp")
    suspend fun queryInfoList(@Query("page") page: Int,
                                   @Query("rows") rows: Int,
                                  @Query("msgType") msgType: String? = null,
                                  @Query("isCheck") isCheck: String? = null,
                                  @Query("visitDateUnit") startDiscoverDate: String? = null,
                                   @Query("orgId") orgId: Int?
    ): PageInfo<InfoItem>

    @GET("/tq-generalgrid-assist-service/sgEpMsgDiscover/getEpMsgDiscoverDetail")
    suspend fun queryInfoById(@Query("recordId") id: Long): InfoRequest

    @POST("/tq-generalgrid-assist-service/sgEpMsgDiscover/saveOrUpdateMsgDiscover")
    suspend fun saveInfo(@Body param: InfoRequest): String

    /**
     * keyWord defaults to null, which drops it from the query.
     */
    @POST("/tq-generalgrid-assist-service/gbEpCompany/pageList")
    suspend fun queryObjectList(@Query("page") page: Int,
                              @Query("rows") rows: Int,
                              @Query("keyWord") keyWord: String? = null,
                              @Query("orgId") orgId: Int?): PageInfo<ObjectItem>

    @GET("/tq-generalgrid-assist-service/sgEpVisitInfo/getEpVisitCompanyDetail")
    suspend fun queryUnitDetail(@Query("bussinessId") bussinessId: Long): VisitFixed

    /**
     * Takes a free-form JsonObject body rather than a typed model, so its field names are not
     * checked at compile time.
     */
    @POST("/tq-generalgrid-assist-service/sgEpMsgDiscover/saveDiscoverCompany")
    suspend fun saveObject(@Body param: JsonObject): String

    @POST("/tq-generalgrid-assist-service/gbEpTaskConf/getTaskConfList")
    suspend fun queryTaskType(): ArrayList<TaskType>

    @GET("/tq-generalgrid-base-service/gbModel/selfBuiltVisit")
    suspend fun querySelfBuiltVisit(): ArrayList<CaseType>

    @GET("/tq-generalgrid-base-service/gbModel/visitRegularly")
    suspend fun queryvisitRegularly(): ArrayList<CaseType>

    @POST("/tq-generalgrid-assist-service/gbEpTaskInfo/page")
    suspend fun querTaskDispatch(@QueryMap map: Map<String, String>): PageInfo<TaskItem>

    @GET("/tq-generalgrid-assist-service/mobile/gbEpTaskInfo/getGbEpTaskInfoViewResultById")
    suspend fun queryTaskDetail(@Query("id") id: Long): TaskResult

    /**
     * Posts back a TaskResult, such as one loaded by queryTaskDetail, as the request body.
     */
    @POST("/tq-generalgrid-assist-service/mobile/gbEpTaskInfo/saveVisitGbEpTaskInfo")
    suspend fun saveTaskInfo(@Body taskResult: TaskResult): String
}
