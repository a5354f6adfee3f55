package com.aldelin.cmm.module.home.logic.life

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dortania.cmm.lib.common.logic.tools.XSocket
import com.aldelin.cmm.module.home.R

/**
 * The home screen's socket (location upload): connected while the home screen lives, to the
 * server of the settings module_socket_host and module_socket_port.
 */
class SocketLifecycleObserver(private val activity: AppCompatActivity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val host = activity.getString(R.string.module_socket_host)
        val port = activity.getString(R.string.module_socket_port).toInt()
        XSocket.startConnect(host, port)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        XSocket.endConnect()
    }
}
