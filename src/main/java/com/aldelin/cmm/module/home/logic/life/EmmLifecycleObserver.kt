package com.aldelin.cmm.module.home.logic.life

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dortania.cmm.lib.frame.ext.mmkvBoolean
import com.aldelin.cmm.module.home.logic.tools.EmmTools

/**
 * Device management for the home screen: starts the EMM service when signed in to it, and checks
 * the device's authority on each resume while signed in.
 */
class EmmLifecycleObserver(private val activity: AppCompatActivity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EmmTools.initEmm()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // only once signed in to the EMM server (as initEmm): before that the SDK has no context
        if (mmkvBoolean("isLoginEmm")) EmmTools.resume()
    }
}
