/*
 * Loads one page of wiki columns from the repository inside the base class's launch block and
 * publishes that page's rows to wikis.
 */
package com.aldelin.cmm.module.home.ui.fragment.wiki

import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.frame.base.XViewModel
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.Wiki

class WikiViewModel(private val repository: HomeRepository) : XViewModel() {

    val wikis = MutableLiveData<List<Wiki>>()

    fun queryWikiColumns(page: Int) {
        launch {
            // The page number is the only request parameter.
            val map = mutableMapOf<String, Any>("page" to page)
            val info = repository.queryWikiColumns(map)
            wikis.value = info.rows
        }
    }

}
