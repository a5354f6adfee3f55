/*
 * Lets an activity's content draw behind a transparent status bar on API 21+ and picks the status
 * bar icon colour. The layout flags are set first and then read back, so the light-bar flag is
 * combined with them.
 */
package com.aldelin.postcenter.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

object WindowUtil {

    fun setImmersiveMode(activity: Activity, lightStatusBar: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE places content under the status bar without
            // changing insets when bars toggle.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT

            var flag = window.decorView.systemUiVisibility
            // lightStatusBar = true clears the dark-icon flag, giving light icons; the flag has
            // effect only from API 23.
            flag = if (lightStatusBar) {
                flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            window.decorView.systemUiVisibility = flag
        }
    }
}
