package com.aldelin.cmm.module.home.logic.network

import com.google.gson.JsonObject
import com.dortania.cmm.lib.common.logic.pojo.Dict
import com.dortania.cmm.lib.common.logic.pojo.VersionBO
import com.dortania.cmm.lib.frame.model.PageInfo
import com.aldelin.cmm.module.home.logic.pojo.AddressBookBO
import com.aldelin.cmm.module.home.logic.pojo.Alarm
import com.aldelin.cmm.module.home.logic.pojo.Help
import com.aldelin.cmm.module.home.logic.pojo.InfoCount
import com.aldelin.cmm.module.home.logic.pojo.LocationParams
import com.aldelin.cmm.module.home.logic.pojo.LoginData
import com.aldelin.cmm.module.home.logic.pojo.LoginInfo
import com.aldelin.cmm.module.home.logic.pojo.MenuVO
import com.aldelin.cmm.module.home.logic.pojo.NoticeItem
import com.aldelin.cmm.module.home.logic.pojo.PersonMenuItem
import com.aldelin.cmm.module.home.logic.pojo.SignParams
import com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount
import com.aldelin.cmm.module.home.logic.pojo.TaskCount
import com.aldelin.cmm.module.home.logic.pojo.Tree
import com.aldelin.cmm.module.home.logic.pojo.Wiki
import com.aldelin.cmm.module.home.logic.pojo.WorkCount
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The home shell's server calls. Paths begin with "/", so they resolve from the host of BASE_URL.
 */
interface HomeService {

    @POST("/doraemon-oauth/oauth/token")
    suspend fun login(@QueryMap map: Map<String, String>): LoginInfo

    /** The token together with the user's name, organisation and first-login flag. */
    @POST("/tq-scgrid-doraemon-user-extend/oauth/token")
    suspend fun scLogin(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>): LoginData

    @POST("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/cancelFirstChangePwd")
    suspend fun cancleFirstChange(): JsonObject

    @POST("/doraemon-user/user/updatePassword")
    suspend fun updatePassword(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): JsonObject

    @POST("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/firstChangePassword")
    suspend fun firstChangePassword(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): JsonObject

    @GET("/tq-scgrid-doraemon-user-extend/userExtend/getUserAllPermission")
    suspend fun queryUserAllPermission(): ArrayList<String>

    @POST("/tq-scgrid-message-service/userMsg/listUserUnReadMsg")
    suspend fun queryUnReadMsg(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): List<NoticeItem>

    @POST("/tq-scgrid-message-service/userMsg/updateReadStatus")
    suspend fun queryReadMsgStatus(@QueryMap map: Map<String, String>): String

    @GET("/tq-scgrid-opera-manage-service-zhou/backModuleConfig/findAllConfig")
    suspend fun queryMenuConfig(): MenuVO

    @POST("/tq-scgrid-opera-manage-service-zhou/moduleClick/saveOrUpdate")
    suspend fun saveClickModule(@Query("moduleId") moduleId: String): Boolean

    @POST("/tq-scgrid-opera-manage-service-zhou/personalModuleConfig/saveOrUpdate")
    suspend fun savePersonMenus(@Body menus: List<PersonMenuItem>): Boolean

    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/getStatusByDay")
    suspend fun querySignStausByDay(@Body params: SignParams): JsonObject

    @GET("/doraemon-propertydict/propertyDict/listByDomainNames")
    suspend fun queryDictCodes(@Query("domainNames") domainNames: String): Map<String, List<Dict>>

    @POST("/tq-scgrid-doraemon-user-extend/userLocation/save")
    suspend fun saveLocation(@Body locationParams: LocationParams): Boolean

    @GET("/tq-scgrid-base-population/userWorkInfo/findTaskStateCount")
    suspend fun queryTaskStateCount(): TaskCenterCount

    @POST("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/updateMobileInfoByUserId")
    suspend fun updateMobileUserInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Boolean

    @POST("/tq-scgrid-opera-manage-service/softwareInfo/getLastVersion")
    suspend fun queryCheckVersion(@QueryMap params: Map<String, String>): VersionBO

    @GET("/tq-scgrid-knowledge-service/kbColumn/findColumnPage")
    suspend fun queryWikiColumns(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): PageInfo<Wiki>

    @GET("/tq-scgrid-base-population/userWorkInfo/findInfoCount")
    suspend fun queryInfoCount(): InfoCount

    @GET("/tq-scgrid-base-population/userWorkInfo/findWorkCount")
    suspend fun queryWorkCount(): WorkCount

    @GET("/tq-scgrid-base-population/userWorkInfo/findTaskCount")
    suspend fun queryTaskCount(): TaskCount

    @GET("/tq-scgrid-org-service/funOrg/findFunOrgUserList")
    suspend fun queryAlarmList(@QueryMap param: Map<String, String>): List<Alarm>

    @GET("/tq-scgrid-org-service/manageCenter/findManageCenterList")
    suspend fun queryHelpList(@QueryMap param: Map<String, String>): List<Help>

    @GET("/doraemon-system/organization/getParentOrgByLevel")
    suspend fun queryParentOrgByLevel(@Query("orgId") orgId: String, @Query("orgLevel") orgLevel: String): Tree

    @GET("/tq-scgrid-doraemon-user-extend/addressBook/findAddressBook")
    suspend fun queryAddressBook(@Query("orgId") orgId: String, @Query("keyword") keyword: String?): AddressBookBO
}
