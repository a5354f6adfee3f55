/*
 * Registers this feature's Koin definitions: view models are built for their Android owners,
 * EPRepository is made anew on each lookup, and the EPService from ServiceCreator is created once
 * and shared.
 */
package com.aldelin.cmm.app.newep.di

import com.dortania.app.kotlin.framework.http.ServiceCreator
import com.aldelin.cmm.app.newep.logic.EPRepository
import com.aldelin.cmm.app.newep.logic.network.EPService
import com.aldelin.cmm.app.newep.ui.check.CheckViewModel
import com.aldelin.cmm.app.newep.ui.info.list.InfoViewModel
import com.aldelin.cmm.app.newep.ui.info.obj.ObjectViewModel
import com.aldelin.cmm.app.newep.ui.main.MainViewModel
import com.aldelin.cmm.app.newep.ui.task.TaskViewModel
import com.aldelin.cmm.app.newep.ui.visit.edit.VisitEditViewModel
import com.aldelin.cmm.app.newep.ui.visit.fixed.VisitFixedViewModel
import com.aldelin.cmm.app.newep.ui.visit.home.UnitHomeViewModel
import com.aldelin.cmm.app.newep.ui.visit.list.VisitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object EPModule {

    val appModule = module {
        // viewModel ties each instance to its owner's ViewModel store so it survives configuration
        // changes; get() resolves the constructor argument by type, failing at runtime if nothing
        // matches.
        viewModel { MainViewModel(get()) }
        viewModel { VisitFixedViewModel(get()) }
        viewModel { UnitHomeViewModel(get()) }
        viewModel { VisitEditViewModel(get()) }
        viewModel { TaskViewModel(get()) }
        viewModel { VisitViewModel(get()) }
        viewModel { InfoViewModel(get()) }
        viewModel { ObjectViewModel(get()) }
        viewModel { CheckViewModel(get()) }

        // factory returns a fresh EPRepository on every resolution, so injected view models never
        // share one instance.
        factory { EPRepository(get()) }
        // single builds the service lazily on first request and reuses it afterwards.
        single { ServiceCreator.create(EPService::class.java) }
    }

}
