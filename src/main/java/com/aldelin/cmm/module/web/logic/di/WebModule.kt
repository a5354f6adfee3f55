package com.aldelin.cmm.module.web.logic.di

import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.aldelin.cmm.module.web.logic.network.WebRepository
import com.aldelin.cmm.module.web.logic.network.WebService
import com.aldelin.cmm.module.web.ui.activity.WebViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Loaded by the web module's MainActivity.
 */
val webModule = module {
    viewModel { WebViewModel(get()) }
    factory { WebRepository(get()) }
    single { ServiceCreator.create(WebService::class.java) }
}
