/*
 * Forwards each request to the injected EPService and returns its result unchanged, adding only a
 * fixed page size of 20 to the paged queries. Every method is a suspend function, so callers must
 * invoke it from a coroutine.
 */
package com.aldelin.cmm.app.newep.logic

import com.google.gson.JsonObject
import com.aldelin.cmm.app.newep.logic.model.InfoRequest
import com.aldelin.cmm.app.newep.logic.model.TaskResult
import com.aldelin.cmm.app.newep.logic.model.VisitRequest
import com.aldelin.cmm.app.newep.logic.network.EPService

class EPRepository(private val epService: EPService) {

    suspend fun queryMonthWork() = epService.queryMonthWork()

    /**
     * Callers pass only the page number and orgId; the service always receives rows=20.
     */
    suspend fun queryVisitClassify(page:Int,orgId:String) = epService.queryVisitClassify(page,rows=20,orgId=orgId)

    suspend fun queryUnitDetail(id:Long)=epService.queryUnitDetail(id)

    /**
     * Filter values may be null here, unlike the dispatch query below, whose map requires non-null
     * values.
     */
    suspend fun queryVisitList(map  : Map<String,String?>) = epService.queryVisitList(map)

    /**
     * The filters after rows are passed by position, so their order must match the service
     * method's parameter order; each filter is null when the caller leaves it out.
     */
    suspend fun queryInfoList(page : Int, msgType:String?=null,isCheck:String?=null, visitDateUnit: String?=null,orgId:Int?=null)=epService.queryInfoList(page, rows=20,
    msgType,isCheck,visitDateUnit,orgId)

    suspend fun queryInfoById(id: Long) = epService.queryInfoById(id)

    suspend fun queryObjectList(page: Int,keyWork:String?=null, orgId: Int? = null) = epService.queryObjectList(page, rows = 20,keyWork, orgId)

    suspend fun saveInfo(any : InfoRequest) = epService.saveInfo(any)

    /**新增对象*/
    suspend fun saveObject(visitObject: JsonObject)=epService.saveObject(visitObject)


    suspend fun querySelfBuiltVisit() = epService.querySelfBuiltVisit()

    suspend fun queryCheckModelsByParentId(parentId: String) = epService.queryCheckModelsByParentId(parentId)

    suspend fun queryModelList(modelId: String?) = epService.queryModelList(modelId)

    suspend fun queryvisitRegularly() = epService.queryvisitRegularly()

    suspend fun saveVisit(any : VisitRequest) = epService.saveVisit(any)

    /**查询调查记录详情*/
    suspend fun queryVisitDetail(id:Long)=epService.queryVisitDetail(id)


    /**
     * The visit dispatch query delegates to querTaskDispatch and passes the filter map through as
     * given.
     */
    suspend fun queryVisitDispatch(map: Map<String, String>) = epService.querTaskDispatch(map)

    suspend fun queryTaskDetail(id: Long) = epService.queryTaskDetail(id)

    suspend fun  saveTaskInfo(taskResult: TaskResult)=epService.saveTaskInfo(taskResult)

    suspend fun queryTaskType() =epService.queryTaskType()


}
