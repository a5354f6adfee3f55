/*
 * Adds a LiveData of item lists for list screens. clearDatas sets an empty list, which must happen
 * on the main thread because it uses setValue.
 */
package com.dortania.app.kotlin.framework.base

import androidx.lifecycle.MutableLiveData
import com.dortania.app.kotlin.framework.ktx.e

open class BaseListViewModel<D> : BaseViewModel() {

    val datas: MutableLiveData<ArrayList<D>> = MutableLiveData();

    fun clearDatas() {
        datas.value = ArrayList()
        e("--------------> clearDatas")
    }
}
