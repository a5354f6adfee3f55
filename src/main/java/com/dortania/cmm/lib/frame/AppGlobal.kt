package com.dortania.cmm.lib.frame

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

object AppGlobal {

    private lateinit var app: Application

    // Looks up the running Application through the hidden ActivityThread API
    @get:SuppressLint("PrivateApi")
    private val applicationByReflect: Application?
        get() {
            try {
                // currentActivityThread is static, so it is invoked with a null receiver; any
                // failure here, including the cast, yields null.
                val activityThread = Class.forName("android.app.ActivityThread")
                val thread =
                    activityThread.getDeclaredMethod("currentActivityThread").invoke(null)
                return activityThread.getDeclaredMethod("currentApplication")
                    .invoke(thread) as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * Resolves the Application once and caches it; if the lookup returns null, the !! throws a
     * NullPointerException.
     */
    private fun getApp() = run {
        if (!this::app.isInitialized) {
            app = applicationByReflect!!
        }
        app
    }

    val context: Context
        get() = getApp().baseContext

    fun initKoin() {
        // Starts Koin with the Application's base context and an empty module list, so any module
        // must be loaded separately before injection.
        startKoin {
            // Level.ERROR: koin 3.1 times module loading at INFO with a kotlin.time API that the
            // Kotlin 1.9 runtime no longer has, and fails there.
            androidLogger(Level.ERROR) //使用内置的Logger记录Koin的错误
            androidContext(context) //传递Context
            modules(ArrayList())  //添加module
        }
    }

    fun closeKoin(){
        stopKoin()
    }


    fun initRouter() {
        // Debug and log modes are switched on before init so they apply from the first route.
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(getApp())
    }

}
