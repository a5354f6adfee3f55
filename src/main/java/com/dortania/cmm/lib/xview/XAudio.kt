/*
 * Draws a row of vertical bars whose tops rise and fall in alternation, driven by an endlessly
 * reversing ValueAnimator. onMeasure derives the gap between bars, each animator tick stores a
 * fraction in value and requests a redraw, and onDraw turns that fraction into bar heights.
 * Detaching cancels the animator and removes its listener, and reattaching restarts it, paused
 * again if it was paused before.
 */
package com.dortania.cmm.lib.xview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class XAudio : View {

    /**
     * Progress fraction from 0 to 1: the animator's 0..100 output divided by 100.
     */
    var value = 0f

    /**
     * Created on first use from maxValue, which stays 100f, so the animator runs from 0 to 100.
     */
    private val anim  by lazy { ValueAnimator.ofFloat(0f, maxValue) }

    private val mPaint: Paint by lazy { Paint() }

    private var spceWidth = 10f

    private var lineWidth = 10f

    private var lineCount = 4

    private var lineColor = Color.WHITE

    private var animDuration = 600

    private var maxValue = 100f

    private var startAnim = false

    private var restartOnAttach = false

    private var pausedOnDetach = false

    constructor (context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val array = context.obtainStyledAttributes(attrs, R.styleable.XAudio)
        lineColor = array.getColor(R.styleable.XAudio_lineColor, Color.WHITE)
        lineCount = array.getInt(R.styleable.XAudio_lineCount, 4)
        animDuration = array.getInt(R.styleable.XAudio_animDuration, 600)
        lineWidth = array.getDimension(R.styleable.XAudio_lineWidth, 10f)
        startAnim = array.getBoolean(R.styleable.XAudio_startAnim, false)
        array.recycle()
        mPaint.apply {
            color = lineColor
            strokeWidth = lineWidth
            strokeCap = Paint.Cap.ROUND
            this.isAntiAlias = true
            isDither = true
        }

        if (startAnim)
            startAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = onMeasureSize(minimumWidth, widthMeasureSpec, 1)
        val height = onMeasureSize(minimumHeight, heightMeasureSpec, 2)
        // Spreads the width left after padding and bars over the lineCount - 1 gaps; e.g. width
        // 100, no padding and 4 bars of 10 give (100 - 40) / 3 = 20, placing bar centres at 5, 35,
        // 65 and 95. A single bar gets no gap.
        spceWidth = if (lineCount > 1) (width - paddingLeft - paddingRight - lineWidth * lineCount) / (lineCount -1) else 0f
        setMeasuredDimension(width, height)
    }

    /**
     * 计算应用的大小
     *
     * @param defaultSize 默认大小
     * @param measureSpec 测量规格
     * @param type        具体控制位置:1-控制宽;其他-控制高
     */
    private fun onMeasureSize(defaultSize: Int, measureSpec: Int, type: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.UNSPECIFIED -> { //取默认大小与测量大小中较大者
                result = defaultSize.coerceAtLeast(specSize)
            }
            // Under AT_MOST the size is only the padding on the chosen axis, whatever size is
            // offered.
            MeasureSpec.AT_MOST -> { //只计内边距
                if (type == 1) {
                    result = paddingLeft + paddingRight
                } else {
                    result = paddingTop + paddingBottom
                }
            }
            MeasureSpec.EXACTLY -> { //固定大小
                result = specSize
            }
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineCount <= 0) return
        for (i in 0 until lineCount) {
            createLine(canvas, i)
        }
    }

    private fun createLine(canvas: Canvas?, index: Int) {
        // Bar i is centred at paddingLeft + lineWidth/2 + i*(gap + lineWidth) and ends at the
        // bottom padding. Its top lies value (odd i) or 1 - value (even i) of the way down half of
        // measuredHeight - paddingTop, so neighbours move in opposite directions; e.g. height 100,
        // no padding and value 0.25 put odd tops at 12.5 and even tops at 37.5.
        canvas?.drawLine((lineWidth / 2 + paddingLeft + (spceWidth + lineWidth) * index), (paddingTop + ((measuredHeight - paddingTop) / 2 * (if (index % 2 == 1) value else 1 -value))), (lineWidth / 2 + paddingLeft + (spceWidth + lineWidth) * index), (measuredHeight * 1f - paddingBottom), mPaint)
    }

    /**
     * 开始动画
     */
    fun startAnimation() {

        if (anim.isRunning) return

        anim.run {
            // -1 repeats forever; with REVERSE the value sweeps 0 to 100 and back, each leg taking
            // animDuration ms.
            repeatCount = -1
            repeatMode = ValueAnimator.REVERSE
            animatedValue
            duration = animDuration.toLong()
            addUpdateListener {
                value = (it.getAnimatedValue() as Float) / 100f
                postInvalidate()
            }
            start()
        }
    }


    fun pauseAnimation() {

        if (!anim.isPaused)
            anim.pause()
    }

    fun resumeAnimation(){

        if (anim.isPaused)
            anim.resume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (restartOnAttach) {
            restartOnAttach = false
            startAnimation()
            if (pausedOnDetach)
                anim.pause()
        }
    }

    override fun onDetachedFromWindow() {
        if (anim.isStarted) {
            restartOnAttach = true
            pausedOnDetach = anim.isPaused
            anim.cancel()
            // Without this, each restart through startAnimation would stack another update
            // listener.
            anim.removeAllUpdateListeners()
        }
        super.onDetachedFromWindow()
    }


}
