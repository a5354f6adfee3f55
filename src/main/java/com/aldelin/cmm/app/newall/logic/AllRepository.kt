/*
 * Passes each call straight to the injected AllService and returns its result unchanged. Every
 * method suspends, so callers must run them inside a coroutine.
 */
package com.aldelin.cmm.app.newall.logic

import com.aldelin.cmm.app.newall.logic.model.ModelBody
import com.aldelin.cmm.app.newall.logic.network.AllService

class AllRepository(private val service: AllService) {

    suspend fun queryOrgById(id: Int) = service.queryOrgById(id)

    suspend fun queryOrgChild(id: Int) = service.queryOrgChild(id)

    suspend fun queryConfigModels() = service.queryConfigModels()

    suspend fun queryModels() = service.queryModels()

    suspend fun findModelItemList(modelId: Int) = service.findModelItemList(modelId)

    /**
     * This method calls saveCollectRecord on the service and passes the body through as given.
     */
    suspend fun saveInfo(body: ModelBody) = service.saveCollectRecord(body)

    /**
     * Record ids are Long here, while org and model ids are Int.
     */
    suspend fun queryRecordDetail(id: Long) = service.queryRecordDetail(id)

    suspend fun login(account: String, password: String) = service.login(account, password)

    // Page size is fixed at 20
    suspend fun queryRecords(page: Int, modelSeq: String? = null, orgId: Int, starCollectDate: String? = null) =
        service.queryRecords(page, 20, modelSeq, orgId, starCollectDate)

}
