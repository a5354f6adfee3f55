/*
 * Holds the data that AllRepository.saveInfo sends to saveCollectRecord. id, addressInfo and
 * orgName default to null.
 */
package com.aldelin.cmm.app.newall.logic.model

import java.util.ArrayList

data class ModelBody(
    val addressId: String,
    val collectDate: String,
    val orgId: String,
    val selectModels: ArrayList<ModelResult>,
    val id: Int? = null,
    val addressInfo: String? = null,
    val orgName: String? = null
)
