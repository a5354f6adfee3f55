/*
 * Thin layer over CommonService in which each suspend method forwards its arguments to the
 * matching service call and returns the result unchanged. queryAddressInfo first unpacks an
 * AddressItem's fields, and uploadSingleFile first wraps a local file path as a multipart part. No
 * state is held beyond the injected service, so calls can come in any order from a coroutine.
 */
package com.dortania.app.kotlin.framework.logic

import com.dortania.app.kotlin.framework.http.api.CommonService
import com.dortania.app.kotlin.framework.model.AddressInfo
import com.dortania.app.kotlin.framework.model.AddressItem
import com.dortania.app.kotlin.framework.model.AttachResult
import com.dortania.app.kotlin.framework.model.OrgModel
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CommonRepositoty(private val service: CommonService) {
  suspend fun queryOrgById(id: Int): OrgModel = service.queryOrgById(id)

  suspend fun queryOrgChild(id: Int): ArrayList<OrgModel> = service.queryOrgChild(id)

  suspend fun queryAddressInfoByOrgId(orgId: String): AddressInfo =
    service.queryAddressInfoByOrgId(orgId)

  /**
   * Sends five of the item's fields in the service's parameter order, leaving out isSele, then
   * appends orgId.
   */
  suspend fun queryAddressInfo(addressItem: AddressItem, orgId: String): ArrayList<AddressItem> =
    service.queryAddressInfo(
      addressItem.parentNodeId,
      addressItem.currentNodeId,
      addressItem.currentNodeName,
      addressItem.isVillage,
      addressItem.currentType,
      orgId
    )

  suspend fun uploadSingleFile(fileUrl: String): AttachResult {
    val file = File(fileUrl)
    val requestFile: RequestBody =
      RequestBody.create(MediaType.parse("application/octet-stream"), file)
    // The part is named "file" and carries the file's own name, so /sdcard/a.jpg is sent as a.jpg.
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
    val homeUrlsParam =
      "e3A6InNpY2h1YW4iLG9wOiJUUUZTIixiOiJzY190ZXN0IixhazoiaE0zSjdjd" +
          "XFZSXVTMjVITCIsYXM6IjRmY2hkbUJOV2lVOTc0NlRqOENIYlhyb0VBcWROajRuIn0="
    // Built but never sent with the upload
    val description: RequestBody =
      RequestBody.create(
        MediaType.parse("multipart/form-data"),
        homeUrlsParam
      )
    return service.uploadSingleFile(body)
  }
}
