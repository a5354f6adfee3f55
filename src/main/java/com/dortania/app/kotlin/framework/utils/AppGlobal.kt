/*
 * Gives code anywhere in the process access to the Application without being passed a context.
 * getApp finds it by reflection through the framework's ActivityThread and caches it in app.
 * context hands out its base context, and both startActivity overloads use that context to open
 * another app's launch activity or a named activity.
 */
package com.dortania.app.kotlin.framework.utils

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent

//获取application
object AppGlobal {

    /**
     * Cached result of getApp; it is internal, so code in the same module can also set it
     * directly.
     */
    internal var app : Application? = null


    /**
     *得到Application
     */
    fun getApp(): Application? {
        // Lookup runs only while the cache is null, so a failed lookup leaves null and is retried
        // on the next call.
        if (app == null) {
            // 获取上下文，就是Application
            app = try {
                val cls = Class.forName("android.app.ActivityThread")
                val getApplication = cls.getDeclaredMethod("currentApplication")
                val getActivityThread = cls.getDeclaredMethod("currentActivityThread")
                // 获取当前activityThread实例
                val currentActivityThread = getActivityThread.invoke(null)
                getApplication.invoke(currentActivityThread) as Application
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }

        return app
    }

    /**
     * 获取上下文
     */
    val context: Context
        get() = getApp()?.baseContext!!


    /**
     * 启动一个Activity
     */
     fun startActivity(packageName: String):Unit {
        val context = context
        context.startActivity(
            context.packageManager.getLaunchIntentForPackage(
                packageName
            )
        )
    }


    /**
     * 启动一个Activity
     */
    fun startActivity(packageName: String, activityDri: String):Unit {
        val context = context
        val intent = Intent()
        intent.component = ComponentName(packageName, activityDri)
        // A context that is not an Activity needs a new task to start an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }



}
