/*
 * Manages one app-wide overlay button with an alarm icon that opens AlarmActivity when tapped and
 * can be dragged around the screen. initWindow must run before show or close, because it builds
 * the window parameters and then the ImageView through initBall. Gravity is right-bottom, so
 * layoutParams.x and y are distances from the right and bottom edges. The touch listener changes
 * these values while dragging, snaps the ball to the nearer side on release, and saves the result
 * in rowRight and rowBottom so a later initWindow reopens it in the same place.
 */
package com.aldelin.cmm.module.home.ui.widgets.window

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.dortania.cmm.lib.common.R
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.ext.getDp
import com.aldelin.cmm.module.home.ui.activity.alarm.AlarmActivity
import kotlin.math.abs

@SuppressLint("StaticFieldLeak")
object FloatBall {
    private lateinit var layoutParams: WindowManager.LayoutParams
    private lateinit var bllView: ImageView
    /**
     * Last snapped offsets from the right and bottom edges; initWindow treats rowBottom 0 as unset
     * and uses 100dp instead.
     */
    private var rowRight = 0
    private var rowBottom = 0
    internal var windowManager: WindowManager? = null
    /**
     * Becomes true once a single move step exceeds 15 px; it decides whether the release is
     * consumed, which suppresses the click.
     */
    var touchFlag = false

    /**
     * Computed once on first access, the first release, and then cached for later reads.
     */
    private val displayWidth: Int? by lazy { windowManager?.defaultDisplay?.width }

    fun initWindow() {
        windowManager = AppGlobal.context.getSystemService(Service.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
        // Touches outside the ball pass to the windows behind it, and the ball never takes key
        // focus.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams.width = 60.getDp
        layoutParams.height = 60.getDp
        layoutParams.x = rowRight //右下角开始
        layoutParams.y = if (rowBottom == 0) 100.getDp else rowBottom
        initBall()
    }

    fun initBall() {
        bllView = ImageView(AppGlobal.context)
        bllView.layoutParams = ViewGroup.LayoutParams(60.getDp, 60.getDp)
        bllView.setBackgroundResource(R.drawable.ic_btn_alarm)
        // The listener returns false except on the release that ends a drag, so a plain tap still
        // reaches the click listener.
        bllView.setOnTouchListener(FloatingOnTouchListener())
        bllView.setOnClickListener {
            AppGlobal.context.startActivity(
                Intent(
                    AppGlobal.context,
                    AlarmActivity::class.java
                )
            )
        }

    }

    fun show() {

        /**
         *@desc  未获得悬浮窗权限时不显示
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward, the ball is not added without overlay permission; older
            // versions skip this check.
            if (!Settings.canDrawOverlays(AppGlobal.context)) {
                return
            }
        }
        windowManager?.addView(bllView, layoutParams)
    }

    fun close() {
        windowManager?.removeViewImmediate(bllView)
    }


    private class FloatingOnTouchListener : OnTouchListener {
        private var x = 0
        private var y = 0

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //开始触摸
                    touchFlag = false
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    //触摸滑动
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX
                    y = nowY
                    //设置window布局的x和y坐标位置
                    layoutParams.x = layoutParams.x - movedX
                    layoutParams.y = layoutParams.y - movedY
                    //通过windowManager更新view
                    windowManager?.updateViewLayout(view, layoutParams)
                    // The threshold is checked per move event against the last event's position,
                    // not against the original touch-down point.
                    if (abs(movedX) > 15 || abs(movedY) > 15) { //拖动模式
                        touchFlag = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    //手指抬起
                    val currentX = event.rawX.toInt()
                    val currentY = event.rawY.toInt()
                    // On a 1080 px wide display, a release at rawX 700 (> 540) gives x 0, the
                    // right edge. A release at 300 gives x = 1080 minus the ball width, the left
                    // edge.
                    if (currentX > displayWidth!! / 2) {
                        layoutParams.x = 0 // 贴到右边
                    } else {
                        layoutParams.x = displayWidth!! - bllView.width // 贴到左边
                    }
                    rowRight = layoutParams.x
                    rowBottom = layoutParams.y
                    windowManager?.updateViewLayout(view, layoutParams)
                    // Returning true consumes the release of a drag, so no click is performed and
                    // AlarmActivity is not opened.
                    if (touchFlag) {
                        //拖动模式
                        return true
                    }
                }
            }
            return false
        }
    }
}
