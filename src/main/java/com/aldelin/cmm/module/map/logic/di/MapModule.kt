/*
 * Defines a Koin module that supplies MapViewModel instances through a viewModel definition.
 */
package com.aldelin.cmm.module.map.logic.di

import com.aldelin.cmm.module.map.ui.activity.MapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mapModule = module {
    viewModel {
        MapViewModel()
    }
}
