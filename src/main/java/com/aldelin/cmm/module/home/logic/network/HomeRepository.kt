package com.aldelin.cmm.module.home.logic.network

import com.aldelin.cmm.module.home.logic.pojo.LocationParams
import com.aldelin.cmm.module.home.logic.pojo.PersonMenuItem
import com.aldelin.cmm.module.home.logic.pojo.SignParams

/**
 * Thin pass-through to HomeService; each suspend call forwards its arguments unchanged.
 */
class HomeRepository(private val service: HomeService) {

    suspend fun login(map: Map<String, String>) = service.login(map)

    suspend fun scLogin(map: Map<String, Any?>) = service.scLogin(map)

    suspend fun cancleFirstChange() = service.cancleFirstChange()

    suspend fun updatePassword(params: Map<String, Any>) = service.updatePassword(params)

    suspend fun firstChangePassword(params: Map<String, Any>) = service.firstChangePassword(params)

    suspend fun queryUserAllPermission() = service.queryUserAllPermission()

    suspend fun queryUnReadMsg(map: Map<String, Any>) = service.queryUnReadMsg(map)

    suspend fun queryReadMsgStatus(map: Map<String, String>) = service.queryReadMsgStatus(map)

    suspend fun queryMenuConfig() = service.queryMenuConfig()

    suspend fun saveClickModule(moduleId: String) = service.saveClickModule(moduleId)

    suspend fun savePersonMenus(menus: List<PersonMenuItem>) = service.savePersonMenus(menus)

    suspend fun querySignStausByDay(params: SignParams) = service.querySignStausByDay(params)

    /**
     * The dictionaries of several domains at once, keyed by domain name.
     */
    suspend fun queryDictCodes(codes: List<String>) = service.queryDictCodes(codes.joinToString(","))

    suspend fun saveLocation(locationParams: LocationParams) = service.saveLocation(locationParams)

    suspend fun queryTaskStateCount() = service.queryTaskStateCount()

    suspend fun updateMobileUserInfo(map: Map<String, Any>) = service.updateMobileUserInfo(map)

    suspend fun queryCheckVersion(params: Map<String, String>) = service.queryCheckVersion(params)

    suspend fun queryWikiColumns(map: Map<String, Any>) = service.queryWikiColumns(map)

    suspend fun queryInfoCount() = service.queryInfoCount()

    suspend fun queryWorkCount() = service.queryWorkCount()

    suspend fun queryTaskCount() = service.queryTaskCount()

    suspend fun queryAlarmList(param: Map<String, String>) = service.queryAlarmList(param)

    suspend fun queryHelpList(param: Map<String, String>) = service.queryHelpList(param)

    suspend fun queryParentOrgByLevel(orgId: String, orgLevel: String) = service.queryParentOrgByLevel(orgId, orgLevel)

    suspend fun queryAddressBook(orgId: String, keyword: String?) = service.queryAddressBook(orgId, keyword)
}
