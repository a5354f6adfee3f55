/*
 * Shows a drawable in an ImageView whose transform is held entirely in its own Matrix: on the
 * first layout it fits and centers the image, then lets the user pinch-zoom, pan, fling and
 * double-tap between the fit scale and three times it. initImage derives the fit scale and offsets
 * from the view and drawable sizes, and it runs again on the next global layout after any image
 * setter clears mOnce. Touch events feed a ScaleGestureDetector and a GestureDetector. Pinch and
 * drag edit mMatrix directly, while double-tap, fling and settling hand a target to
 * AutoAnimRunnable, which posts itself each frame and replays scroller progress into mMatrix. All
 * bounds checks use the drawable's intrinsic rectangle mapped through mMatrix.
 */
package com.aldelin.lib.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

/**
 * Description:
 * - 1、ZoomImageView需要提供哪些方法，属性？当前缩放状态(放大/缩小)；当前缩放比例；最大缩放值；当前图片MAtrix矩阵；宽、高；
 * 2、onAttachedToWindows注册监听布局接口，onDetachedFromWindows移除监听布局接口；
 * 3、构造时把缩放模式设置为ScaleType.MATRIX；onGlobalLayout()获取控件的宽和高；获取测量完的Drawable，然后再根据缩放值缩放；通过setImageMaatrix（）设置给ImageView
 *
 */

public class ZoomImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Multiplies the fit scale to give mMaxScaleRatio, so a fit scale of 0.5 gives a maximum of
     * 1.5.
     */
    private static final int MAX_SCALE = 3;// 最大缩放值
    /**
     * Holds STATUS_ZOOM_OUT while a pinch enlarges, STATUS_ZOOM_IN while it shrinks and
     * STATUS_MOVE during a drag; calculationZoomPoint reads it to pick the pivot.
     */
    private int mCurrentStatus ;//当前状态
    /**
     * Upper zoom bound for pinch and double tap, set in initImage as mInitScaleRatio times
     * MAX_SCALE.
     */
    private float mMaxScaleRatio;
    /**
     * Only uniform scales and translations are ever posted to this matrix, so its MSCALE_X entry
     * equals the zoom level.
     */
    private Matrix mMatrix;
    private float mInitScaleRatio; // 初始缩放值
    /**
     * True once initImage has run for the current image; the image setters clear it so the next
     * global layout refits.
     */
    private boolean mOnce;
    private int mWidth;
    private int mHeight;
    /**
     * Offsets that center the image at the fit scale; calculationZoomInPoint uses them to bring
     * the image back exactly here when it shrinks.
     */
    private float mInitTranslateY;
    private float mInitTranslateX;
    /**
     * Distance in pixels that a fling may overshoot an edge, converted from 30dp in the
     * constructor.
     */
    private int MAX_FLING_OVER_SCROLL;
    /**
     * 作为缩放的中心
     */
    private PointF mScaleCenterPoint;
    /**
     * On-screen image size at the fit scale, used by calculationZoomOutPoint to bound the
     * double-tap pivot.
     */
    private float mInitBitmapWidth;
    private float mInitBitmapHeight;
    /**
     * 触摸缩放手势
     */
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * 触摸手势
     */
    private GestureDetector mGestureDetector;
    /**
     * 自动缩放
     */
    private AutoAnimRunnable mAutoAnimRunnable;
    /**
     * Receives the single taps confirmed by the gesture detector, in place of the View's normal
     * click handling.
     */
    private OnClickListener mOnClickListener;
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;
    public static final int STATUS_MOVE = 4;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Forces the MATRIX scale type so ImageView draws with mMatrix unchanged, then builds the two
     * detectors whose callbacks drive mMatrix and the animator.
     */
    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a density of 3, 30dp becomes 90 pixels.
        MAX_FLING_OVER_SCROLL = dp2px(context, 30);
        // 设置默认的缩放,左上角为起点
        setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        mScaleCenterPoint = new PointF();
        mAutoAnimRunnable = new AutoAnimRunnable();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // On each touch-down, claims the gesture from a ViewPager parent when the image is
            // larger than the view, so a drag pans the image instead of swiping pages.
            @Override
            public boolean onDown(MotionEvent e) {
                RectF matrixRectF = getCurrentScaleRectF();
                requestInterceptTouchEvent(matrixRectF);
                return super.onDown(e);
            }

            // Pans by the negated scroll distance, because distanceX is the previous position
            // minus the current one; checkBorder trims the distance first so no gap opens at an
            // edge.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // stop() does not clear isWorking, which stays set until a run() finds no scroller
                // advancing, so this event still falls through to super and panning resumes on a
                // later event.
                if (mAutoAnimRunnable.isWorking) {
                    mAutoAnimRunnable.stop();
                }
                //执行拖动事件
                // 移动
                if (e2.getPointerCount() == 1 && !mAutoAnimRunnable.isWorking) {
                    // 当前缩放的矩形
                    RectF matrixRectF = getCurrentScaleRectF();
                    // 处理发生在子（ZoomImageView）和父（ViewGroup）控件都有滑动代码的冲突：当能够滚动的时候
                    //就请求父控件不拦截事件
                    requestInterceptTouchEvent(matrixRectF);
                    // 移动
                    mCurrentStatus = STATUS_MOVE;
                    // 计算位移之前对图片移动进行边界测试
                    checkBorder(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                    return true;
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // Starts an inertial pan whose range is limited to how far the image can still move.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mAutoAnimRunnable.isWorking) {
                    return false;
                }
                if (e2.getPointerCount() > 1) {
                    return false;
                }

                RectF matrixRectF = getCurrentScaleRectF();
                // 处理控制滑动方向
                if (matrixRectF.left >= 0 || matrixRectF.right <= mWidth) {
                    velocityX = 0;
                }
                if (matrixRectF.top >= 0 || matrixRectF.bottom <= mHeight) {
                    velocityY = 0;
                }
                mAutoAnimRunnable.withFling(velocityX, velocityY);
                mAutoAnimRunnable.start();
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            // A double tap that arrives during an animation is consumed and does nothing.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mAutoAnimRunnable.isWorking) {
                    return true;
                }
                mAutoAnimRunnable.stop();
                float touchX = e.getX();
                float touchY = e.getY();
                // Must be set before withScale, which reads this point to compute the pivot for
                // enlarging.
                mAutoAnimRunnable.setScaleCenterPointF(new PointF(touchX, touchY));
                float scale = getCurrentScale();
                // The small tolerance treats float error at the fit scale as unzoomed, so that tap
                // zooms in to the maximum; any clearly larger scale animates from its current
                // value back to the fit scale.
                if (scale > mInitScaleRatio + 0.000001f) {
                    mAutoAnimRunnable.withScale(scale, mInitScaleRatio);
                } else {
                    mAutoAnimRunnable.withScale(mInitScaleRatio, mMaxScaleRatio);
                }
                mAutoAnimRunnable.start();

                return true;
            }

            // Only confirmed single taps reach the listener; the taps of a double tap never arrive
            // here.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(ZoomImageView.this);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // Applies each pinch step to mMatrix. A step is applied only while enlarging below the
        // maximum or shrinking above the fit scale; otherwise it is ignored.
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (scale >= 1) {
                    mCurrentStatus = STATUS_ZOOM_OUT; // 放大
                } else {
                    mCurrentStatus = STATUS_ZOOM_IN; // 缩小
                }
                float currentScale = getCurrentScale();
                // 在初始化大小情况下(不能再缩小) 或者 最大缩放情况下(不能再放大)拦截多点触控
                if ((mCurrentStatus == STATUS_ZOOM_OUT && currentScale < mMaxScaleRatio)
                        || (mCurrentStatus == STATUS_ZOOM_IN
                        && currentScale > mInitScaleRatio)) {

                    float targetScaleValue = currentScale * scale;
                    // Clamps the step so it lands exactly on the limit: at scale 2.8 with a
                    // maximum of 3 and a factor of 1.2, the target 3.36 becomes 3 and the applied
                    // factor becomes 3 / 2.8, about 1.071.
                    if (targetScaleValue > mMaxScaleRatio) {
                        targetScaleValue = mMaxScaleRatio;
                        scale = targetScaleValue / currentScale;

                    } else if (targetScaleValue < mInitScaleRatio) {
                        targetScaleValue = mInitScaleRatio;
                        scale = targetScaleValue / currentScale;
                    }
                    // 缩放的中心点
                    mScaleCenterPoint = calculationZoomPoint(detector.getFocusX(), detector.getFocusY());
                    // 进行缩放
                    mMatrix.postScale(scale, scale, mScaleCenterPoint.x, mScaleCenterPoint.y);
                    setImageMatrix(mMatrix);
                }

                // Returning true makes the detector measure the next factor from this event, so
                // each factor is a per-step ratio rather than cumulative from the start of the
                // gesture.
                return true;
            }

            // When the pinch ends, animates the image back to a centered or edge-filling position.
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                doTranslateReset();
                super.onScaleEnd(detector);
            }
        });

    }

    /**
     * Sizes are truncated to int before the comparison, so an excess of less than one pixel does
     * not count as larger than the view.
     */
    private void requestInterceptTouchEvent(RectF matrixRectF) {
        if ((int) matrixRectF.width() > mWidth || (int) matrixRectF.height() > mHeight) {
            if (getParent() instanceof ViewPager) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Feeds every event to both detectors and consumes it; super is never called, so the View's
     * own click and long-press handling never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    // 进行过缩放和拖拽后，松开手进行复位，根据条件是否进行复位，触发onScaleEnd方法
    private void doTranslateReset() {
        //当前要缩放和拖拽的矩形
        RectF matrixRectF = getCurrentScaleRectF();
        // For each axis, an image no larger than the view is moved to the center, and a larger one
        // is shifted to close any gap at an edge; the deltas are truncated to whole pixels and
        // played as an animated translation.
        float deltaXDistance = 0;
        float deltaYDistance = 0;
        //横轴
        if (matrixRectF.width() <= mWidth) {
            if (!isImageCenterWidth(matrixRectF)) {
                // Example: with mWidth 1000, an image width of 600 and left at 100, the centered
                // left is 200, so the delta is -100 and the image animates 100 pixels to the
                // right.
                deltaXDistance = -(int) ((mWidth - matrixRectF.width()) / 2.0f - matrixRectF.left);
            }
        } else {
            // 图片左边出现白边了
            if (matrixRectF.left > 0) {
                // A wider image with left at 50 gets a delta of 50 and moves 50 pixels left, so
                // its left edge meets the view's.
                deltaXDistance = (int) matrixRectF.left;
            }
            //图片横轴往左边移动
            else if (matrixRectF.right < mWidth) {
                deltaXDistance = (int) (matrixRectF.right - mWidth);
            }
        }

        if (matrixRectF.height() <= mHeight) {
            if (!isImageCenterHeight(matrixRectF)) {
                deltaYDistance = -(int) ((mHeight - matrixRectF.height()) / 2.0f - matrixRectF.top);
            }
        } else {
            //图片上方控件底部出现白边
            if (matrixRectF.top > 0) {
                deltaYDistance = (int) matrixRectF.top;
            }
            //图片纵轴往上边移动
            else if (matrixRectF.bottom < mHeight) {
                deltaYDistance = (int) (matrixRectF.bottom - mHeight);
            }
        }
        if (deltaXDistance != 0 || deltaYDistance != 0) {
            // A running fling is cancelled first so it cannot fight the settling translation.
            if (!mAutoAnimRunnable.mFlingScroller.isFinished()) {
                mAutoAnimRunnable.mFlingScroller.abortAnimation();
            }
            // The deltas measure the image's offset from its target, so they are negated to give
            // the distance to travel.
            mAutoAnimRunnable.withTranslate((int) -deltaXDistance, (int) -deltaYDistance);
            mAutoAnimRunnable.start();
        }
    }

    //是否在中心的高度
    private boolean isImageCenterHeight(RectF matrixRectF) {
        // The image counts as centered when its rounded top is within one pixel of the centered
        // top, which keeps doTranslateReset from animating sub-pixel offsets.
        return Math.abs(Math.round(matrixRectF.top)
                - (mHeight - matrixRectF.height()) / 2.0f) < 1.0f;
    }

    //是否在中心的宽度
    private boolean isImageCenterWidth(RectF matrixRectF) {
        return Math.abs(Math.round(matrixRectF.left)
                - (mWidth - matrixRectF.width()) / 2.0f) < 1.0f;
    }

    /**
     * 计算缩放的中心点
     */
    private PointF calculationZoomPoint(float focusX, float focusY) {
        // While shrinking, the pivot comes from calculationZoomInPoint. While enlarging, any axis
        // where the image is smaller than the view pivots on the view center, and the other axis
        // keeps the finger focus.
        PointF pointF = new PointF(focusX, focusY);
        RectF matrixRectF = getCurrentScaleRectF();
        if (mCurrentStatus == STATUS_ZOOM_IN) {
            pointF.set(calculationZoomInPoint());
        } else if (mCurrentStatus == STATUS_ZOOM_OUT) {
            if (matrixRectF.width() < mWidth) {
                pointF.x = mWidth / 2;
            }
            if (matrixRectF.height() < mHeight) {
                pointF.y = mHeight / 2;
            }
        }
        return pointF;
    }

    /**
     * Finds the fixed point p where shrinking by 1/s, with s the current scale over the fit scale,
     * returns the left and top edges to the initial offsets, from p + (left - p) / s = initX.
     * Example: fit scale 1, initX 0, current scale 2 and left -300 give p = 300, and halving about
     * 300 moves left to 0. p does not change as the image shrinks about it, and the formula needs
     * s above 1.
     */
    private PointF calculationZoomInPoint() {
        PointF pointF = new PointF();
        float scale = getCurrentScale() / mInitScaleRatio;
        RectF matrixRectF = getCurrentScaleRectF();
        pointF.x = (scale * mInitTranslateX - matrixRectF.left)
                / (scale - 1);
        pointF.y = (scale * mInitTranslateY - matrixRectF.top)
                / (scale - 1);
        return pointF;
    }

    // 调用的时候scaleCenterPoint是手指出去的点
    private PointF calculationZoomOutPoint(float focusX, float focusY) {
        // An axis where the image covers less than a third of the view pivots on the view center.
        // Otherwise a tap closer to the view's side than 1.5 initial margins is moved to that
        // distance, so with initX 100 a tap at 120 pivots at 150; any other tap is used as is.
        PointF pointF = new PointF();
        RectF matrixRectF = getCurrentScaleRectF();
        // 宽
        if (matrixRectF.width() * 3 < mWidth) {
            pointF.x = mWidth / 2;
        } else {
            // 靠近图片左边时，中心点限制在左边
            if (focusX < (mInitTranslateX + mInitTranslateX * 0.5f)) {
                pointF.x = mInitTranslateX + mInitTranslateX * 0.5f;
                // 靠近图片右边时，中心点限制在右边
            } else if (focusX > (mInitTranslateX + mInitBitmapWidth - mInitTranslateX * 0.5f)) {
                pointF.x = mWidth - mInitTranslateX - mInitTranslateX * 0.5f;
                //自定义缩放
            } else {
                pointF.x = focusX;
            }
        }

        // 高
        if (matrixRectF.height() * 3 < mHeight) {
            pointF.y = mHeight / 2;
        } else {
            if (focusY < (mInitTranslateY + mInitTranslateY * 0.5f)) {
                pointF.y = mInitTranslateY + mInitTranslateY * 0.5f;
            } else if (focusY > (mInitTranslateY + mInitBitmapHeight - mInitTranslateY * 0.5f)) {
                pointF.y = mHeight - mInitTranslateY - mInitTranslateY * 0.5f;
            } else {
                pointF.y = focusY;
            }
        }
        return pointF;
    }

    /**
     * 进行缩放中的位移的边界检测，dx，dy是图片要移动的距离
     */
    private void checkBorder(float dx, float dy) {

        //缩放矩形的宽高以及四条边的位置
        RectF matrixRectF = getCurrentScaleRectF();
        //控件宽度和高度大于图片宽度和高度，不符合缩放后的矩形拖拽情况
        if (matrixRectF.width() <= mWidth && matrixRectF.height() <= mHeight) {
            // Nothing moves while the image fits the view on both axes; doTranslateReset keeps
            // such an image centered instead.
            return;
        }
        //缩放后矩形的实际宽度大于控件宽度
        if (matrixRectF.width() > mWidth) {
            //移动之后控件左边有白边了，所以左边的距离要归0，即dx= -matrixRectF.left
            if (matrixRectF.left + dx > 0) {
                // Example: an image 2000 wide in a 1000 view, with left at -100 and dx of 300,
                // would open a 200-pixel gap, so dx becomes 100 and the left edge stops at 0.
                dx = -matrixRectF.left;
            }
            // After a left trim, right + dx equals the image width, which exceeds mWidth, so the
            // two trims never both apply.
            float deltaXRightDistance = matrixRectF.right + dx;
            //移动之后右边出现白边，此时dx应该赋值等于mWidth - matrixRectF.right
            if (deltaXRightDistance < mWidth) {
                dx = mWidth - matrixRectF.right;
            }
        } else {
            // An axis where the image fits stays locked while the other axis pans.
            dx = 0f;
        }
        if (matrixRectF.height() > mHeight) {
            //移动之后上边出现白边，将上边的距离归0
            if (matrixRectF.top + dy > 0) {
                dy = -matrixRectF.top;
            }
            float deltaYBottomDistance = matrixRectF.bottom + dy;
            //移动之后下边出现白边，将matrixRectF.bottom的距离归好
            if (deltaYBottomDistance < mHeight) {
                dy = mHeight - matrixRectF.bottom;
            }
        } else {
            dy = 0;
        }
        if (dx != 0 || dy != 0) {
            mMatrix.postTranslate(dx, dy);
        }
    }

    /**
     * With no drawable the rectangle stays all zero, so the image counts as fitting the view on
     * both axes.
     */
    private RectF getCurrentScaleRectF() {
        RectF rectF = new RectF();
        Matrix matrix = mMatrix;
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 获取当前图片的缩放值
     *
     * @return matrix 的 缩放值
     */
    private float getCurrentScale() {
        // Reading one entry is enough because no rotation or skew is ever posted.
        float[] values = new float[9];
        mMatrix.getValues(values);
        // MSCALE_X = 0 , MSKEW_Y = 3;MTRANS_X =2;MTRANS_Y=5
        return values[Matrix.MSCALE_X];
    }

    /**
     * The listener is stored instead of being passed to super, so clicks arrive only through
     * onSingleTapConfirmed.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Runs initImage on the first global layout after attach or after an image setter, then skips
     * later layouts so the user's zoom is kept.
     */
    @Override
    public void onGlobalLayout() {
        if (!mOnce) {
            initImage();
            mOnce = true;
        }
    }

    /**
     * The refit waits for the next global layout, when the new image can be measured against the
     * view.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mOnce = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mOnce = false;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mOnce = false;
    }

    /**
     * 初始化图片对应的matrix
     */
    private void initImage() {

        // The sizes are read even when there is no drawable; the caller still sets mOnce in that
        // case, so no fit happens until another setter runs.
        mMatrix.reset();
        //控件宽度和高度
        mWidth = getWidth();
        mHeight = getHeight();

        //获取控件中图片
        Drawable d = getDrawable();
        if (d == null)
            return;

        //原始图片的宽度和高度
        final int dw = d.getIntrinsicWidth();
        final int dh = d.getIntrinsicHeight();

        //假设将图片的宽度全部放大到控件宽度，图片等比例缩放，它的缩放倍数fitScale
        float fitScale = 1.0f;
        // Fits whichever dimension overflows. When both dimensions are smaller or both are larger,
        // the smaller ratio is taken so the whole image fits. A dimension exactly equal to the
        // view's matches no case and leaves the scale at 1.
        if (dw < mWidth && dh > mHeight) {
            fitScale = mHeight * 1.0f / dh;
        }
        if (dw > mWidth && dh < mHeight) {
            fitScale = mWidth * 1.0f / dw;
        }

        if ((dw < mWidth && dh < mHeight) || (dw > mWidth && dh > mHeight)) {
            fitScale = Math.min(mWidth * 1.0f / dw, mHeight * 1.0f / dh);
        }

        //需要位移，才可以将图片完全显示在控件中间，进行相应的位移
        float translateX = (mWidth - dw * fitScale) / 2;
        float translateY = (mHeight - dh * fitScale) / 2;
        //初始化图片变换的变量
        mInitScaleRatio = fitScale;
        mMaxScaleRatio = mInitScaleRatio * MAX_SCALE;
        mInitTranslateX = translateX;
        mInitTranslateY = translateY;

        //配置图片的变换矩阵
        mMatrix.postScale(mInitScaleRatio, mInitScaleRatio);
        mMatrix.postTranslate(translateX, translateY);

        //缩放后图片的真实宽度和高度
        mInitBitmapWidth = dw * mInitScaleRatio;
        mInitBitmapHeight = dh * mInitScaleRatio;
        setImageMatrix(mMatrix);
    }


    /**
     * The float result is truncated, so fractional pixels are dropped.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    //用于缩放的自动执行，比如双击放大或缩小，或者当图片超过了控件应该居中的“反弹”要求
    //用过Matrix来进行变换
    private class AutoAnimRunnable implements Runnable {
        /**
         * Scroller works in ints, so zoom levels are animated multiplied by 10,000,000: going from
         * 1.0 to 3.0 runs from 10,000,000 to 30,000,000. A scale above about 214 would exceed the
         * int range.
         */
        private Scroller mScroller;
        /**
         * Fling and translate positions are in the scroller's own coordinates; only the
         * differences between frames reach mMatrix.
         */
        private OverScroller mFlingScroller;
        private OverScroller mTranslateScroller;
        private PointF mScaleCenterPointF;
        /**
         * Set by start and cleared only when run finds no scroller advancing; the gesture
         * callbacks check it to avoid stacking animations.
         */
        private boolean isWorking;

        /**
         * Previous scroller positions, so that run posts only the change since the last frame.
         */
        int mLastTranslateX;
        int mLastTranslateY;
        int mLastFlingX;
        int mLastFlingY;

        public AutoAnimRunnable() {
            Context context = getContext();
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            mScroller = new Scroller(context, interpolator);
            mFlingScroller = new OverScroller(context, interpolator);
            mTranslateScroller = new OverScroller(context, interpolator);
        }

        public void setScaleCenterPointF(PointF pointF) {
            mScaleCenterPointF = pointF;
        }

        /**
         * Shrinking pivots on calculationZoomInPoint, so the image ends at its initial centered
         * position. Enlarging pivots on calculationZoomOutPoint of the point given earlier to
         * setScaleCenterPointF.
         */
        public void withScale(float fromDegrees, float toDegress) {
            if (fromDegrees > toDegress) {
                mScaleCenterPointF = calculationZoomInPoint();
            } else {
                mScaleCenterPointF = calculationZoomOutPoint(mScaleCenterPointF.x, mScaleCenterPointF.y);
            }
            mScroller.startScroll((int) (fromDegrees * 10000000),
                    0, (int) ((toDegress - fromDegrees) * 10000000),
                    0);
        }

        /**
         * Zeroing the last positions makes the first frame's delta start from the scroller's
         * origin.
         */
        public void withTranslate(int deltaXDistance, int deltaYDistance) {

            mLastTranslateX = 0;
            mLastTranslateY = 0;
            mTranslateScroller.startScroll(0, 0, deltaXDistance, deltaYDistance);
        }

        public void withFling(float velocityX, float velocityY) {
            RectF rect = getCurrentScaleRectF();
            // X方向
            mLastFlingX = velocityX < 0 ? Integer.MAX_VALUE : 0;
            //距离图片左右边的距离,右边图片超出边的距离对应着负数，左边图片超出边的距离对应着正数，没有超出对应着0
            int distanceLRLength = (int) (velocityX > 0 ? Math.abs(rect.left) : (rect.right-mWidth));
            if (velocityX < 0) {
                distanceLRLength = Integer.MAX_VALUE - distanceLRLength;
            }
            //最小值 为距离左边的距离，
            int minX = (velocityX < 0 ? distanceLRLength : 0);
            //最大值。为距离屏幕最右边的距离
            int maxX = (velocityX < 0 ? Integer.MAX_VALUE : distanceLRLength);
            if (velocityX < 0) {
                distanceLRLength = Integer.MAX_VALUE - minX;
            }

            // Y方向
            mLastFlingY = velocityY < 0 ? Integer.MAX_VALUE : 0;
            int distanceUDLength = (int) (velocityY > 0 ? Math.abs(rect.top) : (rect.bottom-mHeight));
            if (velocityY < 0) {
                distanceUDLength = Integer.MAX_VALUE - distanceUDLength;
            }
            int minY = (velocityY < 0 ? distanceUDLength : 0);
            int maxY = (velocityY < 0 ? Integer.MAX_VALUE : distanceUDLength);
            if (velocityY < 0) {
                distanceUDLength = Integer.MAX_VALUE - minY;
            }

            //如果速度全部为0，最大值和最小值为0，那么就仅仅执行了fling效果，图片不动
            if (velocityX == 0) {
                // A zeroed axis gets an empty range, so the fling leaves that axis still.
                maxX = minX =0;
            }
            if (velocityY == 0) {
                maxY = minY =0;
            }
            // Overshoot is allowed only when the available distance is at least twice
            // MAX_FLING_OVER_SCROLL; OverScroller may then pass the bound by that much before
            // returning to it.
            int overX = (Math.abs(distanceLRLength) < MAX_FLING_OVER_SCROLL * 2 ? 0
                    : MAX_FLING_OVER_SCROLL);
            int overY = (Math.abs(distanceUDLength) < MAX_FLING_OVER_SCROLL * 2 ? 0
                    : MAX_FLING_OVER_SCROLL);
            mFlingScroller.fling(mLastFlingX, mLastFlingY, (int) velocityX,
                    (int) velocityY, minX, maxX, minY, maxY, overX, overY);

        }

        /**
         * Aborts only the scale and fling scrollers: a settling translation keeps running, and
         * isWorking is left for run to clear.
         */
        public void stop() {
            mScroller.abortAnimation();
            mFlingScroller.abortAnimation();
        }

        void start() {
            isWorking = true;
            post(this);
        }

        /**
         * Handles one frame: each active scroller adds its change since the last frame, in fling,
         * translate, scale order. isRunning is cleared when any scroller advanced, and then the
         * matrix is applied and the runnable reposts itself; otherwise isWorking drops and the
         * loop ends.
         */
        @Override
        public void run() {
            boolean isRunning = true;
            if (mFlingScroller.computeScrollOffset()) {
                int newX = mFlingScroller.getCurrX();
                int newY = mFlingScroller.getCurrY();
                int transX = newX - mLastFlingX;
                int transY = newY - mLastFlingY;
                mLastFlingX = newX;
                mLastFlingY = newY;
                mMatrix.postTranslate(transX, transY);
                isRunning = false;
            }

            if (mTranslateScroller.computeScrollOffset()) {
                int newX = mTranslateScroller.getCurrX();
                int newY = mTranslateScroller.getCurrY();
                int transX = newX - mLastTranslateX;
                int transY = newY - mLastTranslateY;
                mLastTranslateX = newX;
                mLastTranslateY = newY;
                mMatrix.postTranslate(transX, transY);
                isRunning = false;
            }

            if (mScroller.computeScrollOffset()) {
                float newScale = mScroller.getCurrX() / 10000000f;
                // Turns the absolute target into a relative factor: a target of 2.0 with the
                // matrix at 1.5 posts about 1.333.
                newScale /= getCurrentScale();
                mMatrix.postScale(newScale, newScale, mScaleCenterPointF.x,
                        mScaleCenterPointF.y);
                isRunning = false;
            }

            if (!isRunning) {
                setImageMatrix(mMatrix);
                post(this);
            } else {
                isWorking = false;
            }
        }
    }

}
