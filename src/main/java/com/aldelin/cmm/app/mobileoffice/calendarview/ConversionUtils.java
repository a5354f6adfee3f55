/*
 * Converts between dp and pixels using the app context's display density, adding 0.5 before
 * truncating so the result rounds; for example, 4dp at density 1.5 gives 6.5, returned as 6.
 */
package com.aldelin.cmm.app.mobileoffice.calendarview;

import com.aldelin.pat.common.FrameworkAppContext;

public class ConversionUtils {

    public static int dip2px( float dpValue){
        try {
            dpValue = dpValue * FrameworkAppContext.getContext().getResources().getDisplayMetrics().density + 0.5f;
        }catch(Exception e){
            e.printStackTrace();
        }
        return (int) dpValue;
    }
    public static int px2dip( float pxValue){
        try {
            pxValue = pxValue / FrameworkAppContext.getContext().getResources().getDisplayMetrics().density + 0.5f;
        }catch(Exception e){
            e.printStackTrace();
        }
        return (int) pxValue;
    }
}
