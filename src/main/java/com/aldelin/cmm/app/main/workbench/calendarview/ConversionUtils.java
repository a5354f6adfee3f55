/*
 * Converts between dp and px using the application context's display density, rounding by adding
 * 0.5 before truncating.
 */
package com.aldelin.cmm.app.main.workbench.calendarview;

import com.aldelin.pat.common.FrameworkAppContext;

public class ConversionUtils {


    public static int dip2px(float dpValue) {
        try {
            final float scale = FrameworkAppContext.getContext().getResources().getDisplayMetrics().density;
            // This rounds to the nearest whole pixel only for non-negative input; for example,
            // 18dp at density 2.75 gives 49.5 + 0.5 = 50px.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if reading the density throws, in which case the value comes back unscaled.
        return (int) dpValue;
    }

    public static int px2dip( float pxValue) {
        try {
            final float scale = FrameworkAppContext.getContext().getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) pxValue;
    }




}
