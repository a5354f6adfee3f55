/*
 * Builds the guide page list once at creation from stored JSON. It yields an empty list when
 * welcome_read is set, so WelcomeActivity skips to login.
 */
package com.aldelin.cmm.module.home.ui.activity.welcome

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvBoolean
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.aldelin.cmm.module.home.logic.pojo.GuideVO
import com.aldelin.cmm.module.home.logic.pojo.WelcomeVO

class WelcomeViewModel : XViewModel() {

    val guideList = MutableLiveData<MutableList<GuideVO>>()

    init {
        val welcomeJson = mmkvString("welcome_data")
        val welcomeBean = Gson().fromJson(welcomeJson, WelcomeVO::class.java)
        if (mmkvBoolean("welcome_read")) {
            guideList.value = mutableListOf()
        } else {
            // The safe calls fall back to an empty list when the stored JSON parses to null or has
            // no guidePageList.
            guideList.value = welcomeBean?.guidePageList?.toMutableList() ?: mutableListOf()
        }
    }
}
