/*
 * Declares a Koin module where each view model's get() resolves a repository, which in turn is
 * built from a Retrofit-style service.
 */
package com.aldelin.cmm.app.newall.di

import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.aldelin.cmm.app.newall.logic.AllRepository
import com.aldelin.cmm.app.newall.logic.network.AllService
import com.aldelin.cmm.app.newall.ui.business.BusinessViewModel
import com.aldelin.cmm.app.newall.ui.editor.EditorViewModel
import com.aldelin.cmm.app.newall.ui.gather.GatherViewModel
import com.aldelin.cmm.app.newall.ui.record.RecordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AllModule { val appModule= module { viewModel { GatherViewModel(get()) }
    viewModel { BusinessViewModel(get()) }
    viewModel{ EditorViewModel(get()) }
    viewModel{ RecordViewModel(get()) }
    // With factory, Koin builds a new repository for every view model that asks for one.
    factory { AllRepository(get()) }
    // With single, Koin creates this service once and reuses it for all later lookups.
    single { ServiceCreator.create(AllService::class.java) } } }
