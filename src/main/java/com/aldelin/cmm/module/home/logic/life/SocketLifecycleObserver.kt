package com.aldelin.cmm.module.home.logic.life

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dortania.cmm.lib.common.logic.tools.XSocket

/**
 * The home screen's socket (location upload): connected while the home screen lives.
 */
class SocketLifecycleObserver(private val activity: AppCompatActivity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        XSocket.startConnect()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        XSocket.endConnect()
    }
}
