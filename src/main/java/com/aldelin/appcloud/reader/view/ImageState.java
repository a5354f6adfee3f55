package com.aldelin.appcloud.reader.view;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片的状态(类型，大小等信息)
 */
public class ImageState {
    /**
     * Snapshot of an image's geometry. Each rect and point is copied, so later changes to the
     * caller's objects don't alter the snapshot.
     */
    RectF baseRect = new RectF(); //原始的图片的大小
    RectF viewRect = new RectF(); //父view的大小
    RectF drawRect = new RectF(); //图片绘制的位置
    RectF imageRect = new RectF();
    PointF centerPoint = new PointF(); //图片的中心点

    ImageView.ScaleType scaleType; //ScaleType类型。
    float scale;

    public ImageState(RectF baseRect, RectF viewRect, RectF drawRect, RectF imageRect,PointF centerPoint, float scale,float baseRotation, ImageView.ScaleType scaleType) {

        this.baseRect.set(baseRect);
        this.viewRect.set(viewRect);
        this.drawRect.set(drawRect);
        this.scaleType = scaleType;
        // The value stored in scale is the scale argument; baseRotation is not stored.
        this.scale = scale;
        this.imageRect.set(imageRect);
        this.centerPoint.set(centerPoint);

    }
}
