/*
 * Holds a LiveData list of SelectData that starts empty, for the picker dialog.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortania.app.kotlin.framework.model.SelectData

class PickerViewModel : ViewModel() {

    val data = MutableLiveData<ArrayList<SelectData>>(ArrayList())
}
