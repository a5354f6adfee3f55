/*
 * Declares the backend endpoints that Retrofit turns into suspend calls: organization lookups by
 * numeric id, address data by organization id or by parent and current node, and a multipart file
 * upload. Each call returns the parsed response model directly, so a failed request reaches the
 * calling coroutine as an exception rather than as a wrapped response.
 */
package com.dortania.app.kotlin.framework.http.api

import com.dortania.app.kotlin.framework.model.AddressInfo
import com.dortania.app.kotlin.framework.model.AddressItem
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.OrgModel
import java.util.ArrayList
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL has. The organization queries take an Int id, while the address
 * queries take the organization id as a String.
 */
interface CommonService {

    /**
     * 查询组织基本信息
     */
    @GET("/doraemon-system/organization/getById")
    suspend fun queryOrgById(@Query("id") id: Int): OrgModel

    /**
     * 查询组织树信息
     */
    @GET("/doraemon-system/organization/listChild")
    suspend fun queryOrgChild(@Query("id") id: Int): ArrayList<OrgModel>

    /**
     * 查询组织辖区基础数据
     */
    @GET("/tq-scgrid-base-population/addressInfo/findAddressInfoByOrgId")
    suspend fun queryAddressInfoByOrgId(@Query("orgId") orgId: String): AddressInfo

    /**
     * 查询地址（辖区信息）通过地址类型
     */
    @GET("/tq-scgrid-base-population/addressNode/getAddressNodeParentAndCurrentAndType")
    suspend fun queryAddressInfo(
        @Query("parentNodeId") parentNodeId: String,
        @Query("currentNodeId") currentNodeId: String,
        @Query("currentNodeName") currentNodeName: String,
        @Query("isVillage") isVillage: Boolean,
        @Query("currentType") currentType: String?,
        @Query("orgId") orgId: String
    ): ArrayList<AddressItem>

    /**
     * 上传文件
     * */
    @Multipart
    @POST("/tq-generalgrid-collect-service/tqOssFileManage/upload")
    suspend fun uploadSingleFile(@Part file: MultipartBody.Part): AttachResult

}
