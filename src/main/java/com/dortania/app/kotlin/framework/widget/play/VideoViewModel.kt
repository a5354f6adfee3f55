/*
 * Declares an empty view model that adds no state or behaviour to BaseViewModel.
 */
package com.dortania.app.kotlin.framework.widget.play

import com.dortania.app.kotlin.framework.base.BaseViewModel

class VideoViewModel : BaseViewModel() {

}
