/*
 * Converts between dp and px using the display density of the framework application context.
 */
package com.aldelin.cmm.app.newmobileoffice.widget.calendarview;

import android.content.Context;

import com.aldelin.pat.common.FrameworkAppContext;

/**
 * 转换
 */
public class ConversionUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        // If getting the context or its density throws, the input is returned truncated and
        // unscaled.
        int pxResult = (int) dpValue;
        try {
            Context context = FrameworkAppContext.getContext();
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds non-negative values: 5dp at density 1.5 gives 7.5
            // + 0.5 = 8px.
            pxResult = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pxResult;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        int dipResult = (int) pxValue;
        try {
            Context context = FrameworkAppContext.getContext();
            float scale = context.getResources().getDisplayMetrics().density;
            // 8px at density 1.5 gives 5.33 + 0.5, which truncates to 5dp.
            dipResult = (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dipResult;
    }
}
