package com.aldelin.cmm.module.home.logic.life

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.aldelin.cmm.module.home.logic.tools.EmmTools

/**
 * Device management for the home screen: starts the EMM service when signed in to it, and checks
 * the device's authority on each resume.
 */
class EmmLifecycleObserver(private val activity: AppCompatActivity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EmmTools.initEmm()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EmmTools.resume()
    }
}
