/*
 * An ImageView that draws its drawable through its own Matrix so the image can be pinch-zoomed,
 * double-tap zoomed, dragged and flung. After an image is set, initImage runs on the next global
 * layout to fit and center it, recording the fit scale, the centering offsets and a maximum of
 * three times the fit scale. Every touch event goes to a ScaleGestureDetector and a
 * GestureDetector. Their callbacks either post-concatenate onto the shared mMatrix directly or
 * load AutoAnimRunnable, which steps its scrollers once per posted frame and applies the results
 * to the same matrix. While the image is larger than the view inside a ViewPager, the view asks
 * the parent not to intercept touches, so panning does not change pages.
 */
package com.aldelin.cmm.app.fda.gallery.view;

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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements OnGlobalLayoutListener because the fit needs the real view size, which is only known
 * after layout.
 */
public class ZoomImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    // 最大的 inScale，mInitScaleRatio 的倍数，
    private static final int MAX_SCALE = 3;
    /**
     * Status values: ZOOM_OUT is set when a pinch factor is at least 1 (the image grows), ZOOM_IN
     * when it shrinks, and MOVE during a one-finger drag.
     */
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;
    public static final int STATUS_MOVE = 4;

    /**
     * The single transform for the displayed image. Gestures and animation frames only post
     * uniform scales and translations onto it, then push it with setImageMatrix.
     */
    private Matrix mMatrix;
    private View.OnClickListener mOnClickListener;
    private AutoAnimRunnable mAutoAnimRunnable;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    /** 控件尺寸与图片尺寸初始化标志 */
    private boolean mOnce;

    /** 放大、缩小状态 */
    private int mCurrentStatus;
    /**
     * View size as captured by initImage. It stays 0 until the first fit.
     */
    private int mWidth;
    private int mHeight;

    /**
     * The fit scale is the lower bound for pinching and the target of a zoom-back double tap. The
     * max scale is MAX_SCALE times it.
     */
    private float mInitScaleRatio;
    private float mMaxScaleRatio;
    /**
     * Offsets that center the fitted image. calculationZoomInPoint uses them to find a pivot that
     * shrinks back to exactly this position.
     */
    private float mInitTranslateX;
    private float mInitTranslateY;

    /**
     * Image size at the fit scale, used to bound the double-tap zoom pivot.
     */
    private float mInitBitmapWidth;
    private float mInitBitmapHeight;
    private PointF mScaleCenterPoint;

    /**
     * 尽可能 scroll 的最大 overScroll，解决在图片可以拉出边界，但是超过 overScroll 时候，不会再拉
     */
    private int MAX_FLING_OVER_SCROLL;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ZoomImageView(
            Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // Overscroll allowance for flings: 30dp converted to whole pixels.
        MAX_FLING_OVER_SCROLL = dp2px(context, 30);
        // ImageView only applies setImageMatrix when the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        mScaleCenterPoint = new PointF();
        mAutoAnimRunnable = new AutoAnimRunnable();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // If the image already exceeds the view, the parent is told at touch-down to stop
                // intercepting, before it can claim the drag.
                RectF rectF = getCurrentScaleRectF();
                requestInterceptTouchEvent(rectF);
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(
                    MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {       //需要触发事件手：(1)非自动缩放或移动(2)图片宽度大于控件宽度或图片高度大于控件高度
                // A drag aborts a running scale or fling. isWorking is only cleared by the
                // runnable on a later frame, so the drag applies once the runnable has seen its
                // scrollers stop.
                if (mAutoAnimRunnable.isWorking) {
                    mAutoAnimRunnable.stop();//中断自动缩放或移动
                }
                if (e2.getPointerCount() == 1 && !mAutoAnimRunnable.isWorking) {
                    RectF rectF = getCurrentScaleRectF();
                    requestInterceptTouchEvent(rectF);
                    mCurrentStatus = STATUS_MOVE;
                    // GestureDetector distances are previous minus current position, so they are
                    // negated to give the content's movement. checkBorder clamps the move before
                    // the matrix is pushed.
                    checkBorder(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                    return true;
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(
                    MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {

                // 判断是否正在执行缩放
                if (mAutoAnimRunnable.isWorking) {
                    return false;
                }

                // 多点触控
                if (e2.getPointerCount() > 1) {
                    return false;
                }

                RectF rectF = getCurrentScaleRectF();

                // 图片任一边未超出控件时，该方向不惯性滑动
                if (rectF.left >= 0 || rectF.right <= mWidth) {
                    velocityX = 0;
                }
                if (rectF.top >= 0 || rectF.bottom <= mHeight) {
                    velocityY = 0;
                }

                // withFling must come before start, because start only posts the runnable, which
                // reads the scrollers already loaded.
                mAutoAnimRunnable.withFling(velocityX, velocityY);
                mAutoAnimRunnable.start();
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {

                // 判断是否正在执行放大或缩小动作
                if (mAutoAnimRunnable.isWorking) {
                    return true;
                }

                mAutoAnimRunnable.stop();

                // 获取点击点的坐标
                float x = e.getX();
                float y = e.getY();
                mAutoAnimRunnable.setScaleCenterPointF(new PointF(x, y));

                // 获取当前的缩放值
                float currentScale = getCurrentScale();

                // The small epsilon absorbs float drift after animating back to the fit scale.
                // Example: fit 0.5, max 1.5. At 0.5 a double tap animates to 1.5; at 0.9 it
                // animates back to 0.5.
                if (currentScale > mInitScaleRatio + 0.000001f) {
                    mAutoAnimRunnable.withScale(currentScale, mInitScaleRatio);
                } else {
                    mAutoAnimRunnable.withScale(mInitScaleRatio, mMaxScaleRatio);
                }
                mAutoAnimRunnable.start();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {  //控件单击事件
                // onSingleTapConfirmed only fires once a double tap has been ruled out, so a
                // double tap never triggers the click listener.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(ZoomImageView.this);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                if (scaleFactor >= 1) {
                    mCurrentStatus = STATUS_ZOOM_OUT;
                } else {
                    mCurrentStatus = STATUS_ZOOM_IN;
                }
                float currentScale = getCurrentScale();
                // Pinches that push past a limit already reached are ignored. Growing at max scale
                // or shrinking at fit scale changes nothing.
                if (mCurrentStatus == STATUS_ZOOM_OUT
                        && currentScale < mMaxScaleRatio
                        || mCurrentStatus == STATUS_ZOOM_IN
                        && currentScale > mInitScaleRatio) { //筛选无效缩放状态
                    float tempScale = currentScale * scaleFactor; //tempScale是缩放后的预期缩放比例
                    // The factor is clamped so the result lands exactly on the limit. Example:
                    // current 1.4, max 1.5, factor 1.2 gives 1.68, so the factor becomes 1.5/1.4,
                    // about 1.071.
                    if (tempScale > mMaxScaleRatio) {
                        scaleFactor = mMaxScaleRatio / currentScale;
                    } else if (tempScale < mInitScaleRatio) {
                        scaleFactor = mInitScaleRatio / currentScale;
                    }

                    // The pivot is not always the fingers' focus. calculationZoomPoint swaps it
                    // when shrinking or when the image is narrower than the view.
                    mScaleCenterPoint = calculationZoomPoint(detector.getFocusX(), detector.getFocusY());

                    mMatrix.postScale(scaleFactor, scaleFactor,mScaleCenterPoint.x, mScaleCenterPoint.y);
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // After a pinch, an animated translate centers any axis that fits and pulls gapped
                // edges flush.
                doTranslateReset();
                super.onScaleEnd(detector);
            }
        });
    }

    private void requestInterceptTouchEvent(RectF rectF) {  //获取父控件并调整事件拦截标识，参数是当前放大的矩形
        // Widths are truncated to int, so sub-pixel excess does not count as larger. The flag is
        // only set here, never cleared, and only for a ViewPager parent.
        if (((int) rectF.width() > mWidth || (int) rectF.height() > mHeight) && getParent() instanceof ViewPager) { //当前图片的长或宽大于控件本身，则不拦截父控件事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view, and View's own click handling is bypassed.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * deltaX and deltaY are the amounts the image must move back. Example: view width 1000, image
     * width 600 at left 100. Centered left is 200, so deltaX = -100 and withTranslate(100) shifts
     * it right. For width 1200 at left 50, deltaX = 50 and the image moves left to 0.
     */
    private void doTranslateReset(){  //恢复到正中央
        RectF rect = getCurrentScaleRectF();
        int deltaX = 0, deltaY = 0;
        float width = rect.width();
        float height = rect.height();
        if (width <= mWidth) {   // 横向边界处理
            if (!isImageCenterWidth(rect)) {
                deltaX = -(int) ((mWidth - rect.width()) / 2f - rect.left);
            }
        } else {
            if (rect.left > 0) {
                deltaX = (int) rect.left;
            } else if (rect.right < mWidth) {
                deltaX = (int) (rect.right - mWidth);
            }
        }
        // 纵向边界处理
        if (height <= mHeight) {
            if (!isImageCenterHeight(rect)) {
                deltaY = -(int) ((mHeight - rect.height()) / 2f - rect.top);
            }
        } else {
            if (rect.top > 0) {
                deltaY = (int) rect.top;
            } else if (rect.bottom < mHeight) {
                deltaY = (int) (rect.bottom - mHeight);
            }
        }
        if (deltaX != 0 || deltaY != 0) {   //执行移动
            // A running fling is aborted so it does not keep moving the image while the snap-back
            // animates.
            if (!mAutoAnimRunnable.mFlingScroller.isFinished()) {
                mAutoAnimRunnable.mFlingScroller.abortAnimation();
            }
            mAutoAnimRunnable.withTranslate(-deltaX,-deltaY);
            mAutoAnimRunnable.start();
        }
    }
    private boolean isImageCenterHeight(RectF rect) {
        // Treated as centered when the rounded top is within one pixel of the centered position.
        // This avoids tiny corrective animations.
        return Math.abs(Math.round(rect.top) - (mHeight - rect.height()) / 2f) < 1f;
    }

    private boolean isImageCenterWidth(RectF rect) {
        return Math.abs(Math.round(rect.left) - (mWidth - rect.width()) / 2f) < 1f;
    }

    private PointF calculationZoomPoint(float focusX, float focusY) {
        PointF scaleCenterPoint = new PointF(focusX, focusY);
        RectF rect = getCurrentScaleRectF();
        // When shrinking, the pivot is the one that leads back to the initial position. When
        // growing, an axis narrower than the view uses the view's center (integer-halved) instead
        // of the finger.
        if (mCurrentStatus == STATUS_ZOOM_IN) {
            scaleCenterPoint.set(calculationZoomInPoint());
        } else if (mCurrentStatus == STATUS_ZOOM_OUT) {
            if (rect.width() < mWidth) {
                scaleCenterPoint.x = mWidth / 2;
            }
            if (rect.height() < mHeight) {
                scaleCenterPoint.y = mHeight / 2;
            }
        }
        return scaleCenterPoint;
    }

    private PointF calculationZoomInPoint() {
        PointF zoomInPoint = new PointF();
        // 缩小到最小的时候，始终以图片的中心点缩放
        float currentScale = getCurrentScale() / mInitScaleRatio;
        RectF rectF = getCurrentScaleRectF();
        float focusX = (mInitTranslateX * currentScale - rectF.left) / (currentScale - 1);
        float focusY = (mInitTranslateY * currentScale - rectF.top) / (currentScale - 1);
        zoomInPoint.x = focusX;
        zoomInPoint.y = focusY;
        return zoomInPoint;
    }

    /**
     * 计算缩放到最大时候，缩放的中心点
     */
    private PointF calculationZoomOutPoint(float focusX, float focusY) {
        PointF zoomOutPoint = new PointF();
        RectF rectF = getCurrentScaleRectF();
        // If even three times the current width is narrower than the view, zoom about the view's
        // center. Otherwise a focus near an edge is moved inward to a fixed point based on the
        // initial margin, and a focus in the middle is kept.
        if (rectF.width() * MAX_SCALE < mWidth) {
            zoomOutPoint.x = mWidth / 2;
        } else {
            if (focusX < mInitTranslateX + mInitTranslateX / 2) {
                zoomOutPoint.x = mInitTranslateX + mInitTranslateX / 2;
            } else if (focusX > mInitBitmapWidth + mInitTranslateX - mInitTranslateX / 2) {
                zoomOutPoint.x = mWidth - mInitTranslateX - mInitTranslateX / 2;
            } else {
                zoomOutPoint.x = focusX;
            }
        }
        if (rectF.height() * MAX_SCALE < mHeight) {
            zoomOutPoint.y = mHeight / 2;
        } else {
            if (focusY < mInitTranslateY + mInitTranslateY / 2) {
                zoomOutPoint.y = mInitTranslateY + mInitTranslateY / 2;
            } else if (focusY > mInitBitmapHeight + mInitTranslateY - mInitTranslateY / 2) {
                zoomOutPoint.y = mHeight - mInitTranslateY - mInitTranslateY / 2;
            } else {
                zoomOutPoint.y = focusY;
            }
        }
        return zoomOutPoint;
    }

    private void checkBorder(float gapX, float gapY ) {
        RectF rectF = getCurrentScaleRectF();
        // Only axes where the image exceeds the view may move. A fitting axis has its move zeroed,
        // and an allowed move is cut so no edge comes inside the view. Example: view 1000, width
        // 1200, left -150, gap +200 gives a gap of 150, so left stops at 0.
        if (rectF.width() > mWidth || rectF.height() > mHeight) {
            if (rectF.width() > mWidth) {
                if (rectF.left + gapX > 0) {
                    gapX = -rectF.left;
                }
                if (rectF.right + gapX < mWidth) {
                    gapX = mWidth - rectF.right;
                }
            }else
                gapX =0;
            if (rectF.height() > mHeight) {
                if (rectF.top + gapY > 0) {
                    gapY = -rectF.top;
                }
                if (rectF.bottom + gapY < mHeight) {
                    gapY = mHeight - rectF.bottom;
                }
            }else
                gapY =0;
            if ( gapX != 0 || gapY != 0) {
                mMatrix.postTranslate(gapX, gapY);
            }
        }
    }

    /**
     * 根据Matrix得到缩放后图片的矩形
     *
     * @return 矩形
     */
    private RectF getCurrentScaleRectF() {
        RectF rectF = new RectF();
        Matrix matrix = mMatrix;
        Drawable drawable = getDrawable();
        // Without a drawable the rect stays empty, with zero width and height.
        if (null != drawable) {
            rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 获取缩放后的实际值
     *
     * @return 值
     */
    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // MSCALE_X equals the scale only because the matrix only ever gets uniform scales and
        // translations, with no rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Drives three animations from one Runnable: mScroller for scale, mFlingScroller for flings
     * and mTranslateScroller for snap-back. Each frame applies whichever is still running and
     * reposts itself until all have finished.
     */
    private class AutoAnimRunnable implements Runnable {

        private PointF mScaleCenterPointF;
        /**
         * Scale is animated as an int x position holding scale times 10^7. Example: 1.5 becomes
         * 15000000.
         */
        private Scroller mScroller;

        // 用于惯性滑动
        private OverScroller mFlingScroller;
        private OverScroller mTranslateScroller;

        /**
         * Read by the gesture callbacks to ignore or interrupt input while an animation is in
         * progress.
         */
        private boolean isWorking;

        /**
         * Previous scroller positions, so each frame applies only the delta since the last frame.
         */
        int mLastFlingX;
        int mLastFlingY;

        int mLastTranslateX;
        int mLastTranslateY;

        public AutoAnimRunnable() {
            Context context = getContext();
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            mScroller = new Scroller(context, interpolator);
            mFlingScroller = new OverScroller(context, interpolator);
            mTranslateScroller = new OverScroller(context, interpolator);
        }

        public void setScaleCenterPointF(PointF scaleCenterPointF) {
            mScaleCenterPointF = scaleCenterPointF;
        }

        /**
         * 缩放
         */
        public void withScale(float startScale, float endScale) {
            // Shrinking always uses the pivot that returns to the fit position. Growing takes the
            // tapped point set just before and adjusts it with calculationZoomOutPoint.
            if (startScale > endScale) {
                mScaleCenterPointF = calculationZoomInPoint();
            } else {
                mScaleCenterPointF = calculationZoomOutPoint(
                        mScaleCenterPointF.x, mScaleCenterPointF.y);
            }
            mScroller.startScroll((int) (startScale * 10000000), 0,
                    (int) ((endScale - startScale) * 10000000), 0);
        }

        /**
         * 移动，如果超过边界则回弹
         */
        public void withTranslate(int scrollX ,int scrollY) {
            // Cleared because the translate scroller always starts at 0, so the first delta is
            // measured from 0.
            mLastTranslateX = 0;
            mLastTranslateY = 0;
            mTranslateScroller.startScroll(0, 0,
                    scrollX, scrollY);
        }

        /**
         * 惯性滑动
         */
        public void withFling(float velocityX, float velocityY) {

            RectF rectF = getCurrentScaleRectF();

            // OverScroller bounds are absolute. A negative velocity therefore starts at
            // Integer.MAX_VALUE and a positive one at 0, keeping the whole range on the side the
            // position travels.
            mLastFlingX = velocityX < 0 ? Integer.MAX_VALUE : 0;

            int minX, maxX, minY, maxY;

            // 当 X 轴方向图片宽度大于控件宽度的时候，最小为返回值
            int currentMaxX = (int) (velocityX > 0 ? Math.abs(rectF.left) : rectF.right - mWidth);
            if (velocityX < 0) {
                currentMaxX = Integer.MAX_VALUE - currentMaxX;
            }


            minX = velocityX < 0 ? currentMaxX : 0;

            maxX = velocityX < 0 ? Integer.MAX_VALUE : currentMaxX;

            // Converts currentMaxX back from the offset bound to the plain travel distance, which
            // the overscroll check below needs.
            if (velocityX < 0) {
                currentMaxX = Integer.MAX_VALUE - minX;
            }

            mLastFlingY = velocityY < 0 ? Integer.MAX_VALUE : 0;

            int currentMaxY = (int) (velocityY > 0 ? Math.abs(rectF.top) : rectF.bottom - mHeight);
            if (velocityY < 0) {
                currentMaxY = Integer.MAX_VALUE - currentMaxY;
            }

            minY = velocityY < 0 ? currentMaxY : 0;

            maxY = velocityY < 0 ? Integer.MAX_VALUE : currentMaxY;

            if (velocityY < 0) {
                currentMaxY = Integer.MAX_VALUE - minY;
            }

            // A zeroed axis gets a zero range, so the fling leaves it still.
            if (velocityX == 0) {
                minX = 0;
                maxX = 0;
            }

            if (velocityY == 0) {
                minY = 0;
                maxY = 0;
            }

            int overX = MAX_FLING_OVER_SCROLL;
            // Overscroll is only allowed when the travel distance is at least twice the allowance.
            // Shorter ranges stop at the edge without bouncing past it.
            if (Math.abs(currentMaxX) < 2 * MAX_FLING_OVER_SCROLL) {
                overX = 0;
            }

            int overY = MAX_FLING_OVER_SCROLL;
            if (Math.abs(currentMaxY) < 2 * MAX_FLING_OVER_SCROLL) {
                overY = 0;
            }

            mFlingScroller.fling(mLastFlingX, mLastFlingY, (int) velocityX, (int) velocityY,
                    minX, maxX, minY, maxY,
                    overX, overY);
        }

        /**
         * Aborts scale and fling only. A snap-back translate in progress keeps running.
         */
        public void stop() {
            mScroller.abortAnimation();
            mFlingScroller.abortAnimation();
        }

        @Override
        public void run() {
            // 动画是否已经全部结束
            boolean isComplete;
            // Fling, translate and scale can all step in the same frame. isComplete stays true
            // only if none of the three scrollers advanced.
            if (mFlingScroller.computeScrollOffset()) {
                int x = mFlingScroller.getCurrX();
                int y = mFlingScroller.getCurrY();
                int dx = x - mLastFlingX;
                int dy = y - mLastFlingY;
                mLastFlingX = mFlingScroller.getCurrX();
                mLastFlingY = mFlingScroller.getCurrY();
                mMatrix.postTranslate(dx,dy);
                isComplete = false;
            } else {
                isComplete = true;
            }
            if (mTranslateScroller.computeScrollOffset()) {
                int x = mTranslateScroller.getCurrX();
                int y = mTranslateScroller.getCurrY();
                int dx = x - mLastTranslateX;
                int dy = y - mLastTranslateY;
                mLastTranslateX = mTranslateScroller.getCurrX();
                mLastTranslateY = mTranslateScroller.getCurrY();
                mMatrix.postTranslate(dx,dy);
                isComplete = false;
            }
            if (mScroller.computeScrollOffset()) {
                // Divides the target absolute scale by the current scale, so postScale lands
                // exactly on the target. Example: current 1.0, scroller at 12000000 gives a factor
                // of 1.2.
                float scale = mScroller.getCurrX() / 10000000f / getCurrentScale();
                mMatrix.postScale(scale, scale , mScaleCenterPointF.x,
                        mScaleCenterPointF.y);
                isComplete = false;
            }
            if (!isComplete) {
                setImageMatrix(mMatrix);
                // Posting itself again gives one animation step per message-loop turn. isWorking
                // is cleared only after a frame in which nothing advanced.
                post(this);
            } else {
                isWorking = false;
            }
        }

        void start() {
            // Set before posting, so gestures see the animation as busy from the moment it is
            // queued.
            isWorking = true;
            post(this);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is stored rather than handed to View, because onTouchEvent never calls
        // super. It is invoked from onSingleTapConfirmed.
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and removed on detach with the older API name.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass. mOnce limits fitting to once per image, and
        // the setImage overrides clear it so a new image is fitted on the next pass.
        if (!mOnce) {
            initImage();
            mOnce = true;
        }
    }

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

    private void initImage() {
        // The matrix and size are taken fresh. With no drawable the fit values are left as they
        // were, and onGlobalLayout still marks the image as done.
        mMatrix.reset();
        mWidth = getWidth();
        mHeight = getHeight();
        Drawable d = getDrawable();
        if (null == d) {
            return;
        }
        float scale = 1.0f;
        // drawable 的实际尺寸
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Tall-narrow images fit the height, wide-short images fit the width, and images smaller
        // or larger on both axes take the smaller ratio. Example: view 1000x2000, image 500x500
        // gives scale min(2,4) = 2, dx 0, dy 500. Other combinations keep a scale of 1.
        if (dw <= mWidth && dh > mHeight) {
            scale = mHeight * 1.0f / dh;
        }

        // 如果图片的宽或者高大于屏幕
        if (dw > mWidth && dh <= mHeight) {
            scale = mWidth * 1.0f / dw;
        }

        if (dw < mWidth && dh < mHeight || dw > mWidth && dh > mHeight) {
            scale = Math.min(mWidth * 1.0f / dw, mHeight * 1.0f / dh);
        }

        // 图片居中所需的平移量
        float dx = (mWidth - dw * scale) / 2;
        float dy = (mHeight - dh * scale) / 2;

        mInitScaleRatio = scale;
        // The maximum zoom is MAX_SCALE times the fit scale, so double-tap and pinch limits follow
        // each image's fit.
        mMaxScaleRatio = scale * MAX_SCALE;
        mInitTranslateX = dx;
        mInitTranslateY = dy;

        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(dx, dy);

        mInitBitmapWidth = dw * mInitScaleRatio;
        mInitBitmapHeight = dh * mInitScaleRatio;

        setImageMatrix(mMatrix);

    }

    public static int dp2px(Context context, int dpValue) {
        // The pixel value is truncated toward zero by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
