package com.aldelin.cmm.module.home.logic.di

import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.network.HomeService
import com.aldelin.cmm.module.home.logic.network.HomeServiceCreator
import com.aldelin.cmm.module.home.ui.activity.alarm.AlarmViewModel
import com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import com.aldelin.cmm.module.home.ui.activity.lock.LockViewModel
import com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel
import com.aldelin.cmm.module.home.ui.activity.menu.MenuViewModel
import com.aldelin.cmm.module.home.ui.activity.password.PasswordViewModel
import com.aldelin.cmm.module.home.ui.activity.preload.PreloadViewModel
import com.aldelin.cmm.module.home.ui.activity.welcome.WelcomeViewModel
import com.aldelin.cmm.module.home.ui.fragment.CountViewModel
import com.aldelin.cmm.module.home.ui.fragment.wiki.WikiViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Loaded by WelcomeActivity (and at start by the Application).
 */
val homeModule = module {
    viewModel { WelcomeViewModel() }
    viewModel { LoginViewModel(get()) }
    viewModel { LockViewModel(get()) }
    viewModel { PasswordViewModel(get()) }
    viewModel { PreloadViewModel(get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { MenuViewModel(get()) }
    viewModel { CountViewModel(get()) }
    viewModel { WikiViewModel(get()) }
    viewModel { AlarmViewModel(get()) }
    viewModel { ContactsViewModel(get()) }
    factory { HomeRepository(get()) }
    // The service is made when first needed, after the server address is set.
    factory { HomeServiceCreator.create(HomeService::class.java) }
}
