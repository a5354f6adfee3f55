/*
 * Uploads each given file path in turn inside launch and publishes each result through
 * uploadResult.
 */
package com.dortania.app.kotlin.framework.widget.attach

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.base.BaseViewModel
import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.dortania.app.kotlin.framework.http.api.CommonService
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.logic.CommonRepositoty
import com.dortania.app.kotlin.framework.model.AttachResult

/**
 * 附件ViewModel
 */
class AttachViewModel : BaseViewModel() {

    /**
     * Holds a one-entry map from the latest uploaded path to its result, so each new upload
     * replaces the previous value.
     */
    val uploadResult = MutableLiveData<Map<String, AttachResult>>()

    /**
     * 上传附件
     */
    fun uploadFiles(fileUrls : ArrayList<String>){
        launch {


            // Files are uploaded one after another; an empty list sets no value.
            for (fileUrl in fileUrls){
                log("上传附件 ---------> $fileUrl")
                val commonService = ServiceCreator.create(CommonService::class.java)
                val commonRepositoty = CommonRepositoty(commonService)
                val result = commonRepositoty.uploadSingleFile( fileUrl)
                uploadResult.value = mapOf(fileUrl to result)
            }
        }
    }

}
