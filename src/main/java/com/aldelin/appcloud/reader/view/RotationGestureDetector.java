/*
 * Reports how far the line through the first two touch pointers turned since the last event, with
 * the pointers' midpoint as focus. A pointer going down or up while two are present resets the
 * reference slope. Each later move recomputes the slope and passes on the angle change.
 */
package com.aldelin.appcloud.reader.view;

import android.view.MotionEvent;

/**
 * 两指触摸手势检测器
 */
public class RotationGestureDetector {
    private RotateListener listener;
    /**
     * Hold the pointer positions from the last calculateSlope call; onRotate uses them for the
     * midpoint.
     */
    private float x0,y0,x1,y1;
    private float curSlope,prevSlope;

    public RotationGestureDetector(RotateListener listener){
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount()==2){
                    prevSlope = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount()>1){
                    curSlope = calculateSlope(event);
                    // atan only spans -90 to 90 degrees, so a line passing vertical jumps by
                    // almost 180. For example, 89 to -89 is a difference of 178, which the
                    // 120-degree check drops.
                    double degree1 = Math.toDegrees(Math.atan(curSlope));
                    double degree0 = Math.toDegrees(Math.atan(prevSlope));

                    if(Math.abs(degree1-degree0)>120){
                        //degree "denotes a weird rotation", so we don't handle it.
                    }
                    else {
                        listener.onRotate((float)(degree1-degree0),(x0+x1)/2,(y0+y1)/2);
                    }
                    // The slope is updated even when the change was dropped, so the next move
                    // compares against the current line.
                    prevSlope = curSlope;
                }
                break;
        }
    }

    private float calculateSlope(MotionEvent event){
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        // Pointers one above the other make x1-x0 zero. The float division then gives an infinite
        // slope, which atan maps to 90 degrees.
        return (y1-y0)/(x1-x0);
    }
}
