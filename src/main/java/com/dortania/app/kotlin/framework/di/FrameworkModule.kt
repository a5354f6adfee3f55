package com.dortania.app.kotlin.framework.di

import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.dortania.app.kotlin.framework.http.api.CommonService
import com.dortania.app.kotlin.framework.logic.CommonRepositoty
import com.dortania.app.kotlin.framework.ui.select.SelectOrgViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 框架自带页面的注入：辖区选择
 */
object FrameworkModule {
    val appModule = module {
        viewModel { SelectOrgViewModel(get()) }
        factory { CommonRepositoty(get()) }
        single { ServiceCreator.create(CommonService::class.java) }
    }
}
