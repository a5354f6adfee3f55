/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every method is a suspend function, so callers must run it inside a coroutine, and
 * each returns the decoded response body as its return type. The calls cover login, organization
 * lookup by id and by children, model and item lists, paged record queries, saving a record and
 * fetching one record's detail.
 */
package com.aldelin.cmm.app.newall.logic.network

import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.model.PageInfo
import com.aldelin.cmm.app.newall.logic.model.ConfigModel
import com.aldelin.cmm.app.newall.logic.model.ModelBody
import com.aldelin.cmm.app.newall.logic.model.Record
import com.aldelin.cmm.app.newall.logic.model.User
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AllService {

    /**
     * Sent as a form-encoded body. When the caller omits sysCode, the field is still sent with its
     * default value.
     */
    @FormUrlEncoded
    @POST("/mobile/sessionManage/loginFourteam.action")
    suspend fun login(
        @Field("userName") account: String,
        @Field("password") passwork: String,
        @Field("sysCode") sysCode: String = "51"
    ): User

    @GET("/doraemon-system/organization/getById")
    suspend fun queryOrgById(@Query("id") id: Int): OrgModel

    @GET("/doraemon-system/organization/listChild")
    suspend fun queryOrgChild(@Query("id") id: Int): ArrayList<OrgModel>

    @GET("/tq-generalgrid-collect-service/gbCollectRecordItem/getModelList")
    suspend fun queryModels(): ArrayList<ConfigModel>

    @GET("/tq-generalgrid-base-service/gbModelItem/findModelItemList")
    suspend fun findModelItemList(@Query("modelId") modelId: Int): ArrayList<ItemModel>

    @GET("/tq-generalgrid-collect-service/gbCollectRecordItem/getConfigModelList")
    suspend fun  queryConfigModels():ArrayList<ConfigModel>

    /**
     * Although this is a POST, every argument goes in the query string. Retrofit leaves out null
     * query values, so omitting modelSeq or starCollectDate drops that filter from the URL.
     */
    @POST("/tq-generalgrid-collect-service/mobile/gbCollectRecord/findCollectRecordList")
    suspend fun queryRecords(
        @Query("page") page: Int,
        @Query("rows") rows: Int,
        @Query("modelSeq") modelSeq: String? = null,
        @Query("orgId") orgId: Int,
        @Query("starCollectDate") starCollectDate: String? = null
    ): PageInfo<Record>

    @POST("/tq-generalgrid-collect-service/mobile/gbCollectRecord/saveCollectRecord")
    suspend fun saveCollectRecord(@Body body: ModelBody): String

    @GET("/tq-generalgrid-collect-service/mobile/gbCollectRecord/getCollectRecordDetail")
    suspend fun queryRecordDetail(@Query("id") id: Long): ModelBody
}
