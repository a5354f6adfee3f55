package com.aldelin.cmm.lib.framework.tools;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that crops an image to a circle (head pictures).
 */
public class GlideCircleTransform extends CircleCrop {
    public GlideCircleTransform(Context context) {
        super();
    }
}
