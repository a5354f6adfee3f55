/*
 * MainActivity obtains this view model through Koin; it holds the injected WebRepository and adds
 * no members.
 */
package com.aldelin.cmm.module.web.ui.activity

import com.dortania.cmm.lib.frame.base.XViewModel
import com.aldelin.cmm.module.web.logic.network.WebRepository

class WebViewModel(private val repository: WebRepository) : XViewModel()
