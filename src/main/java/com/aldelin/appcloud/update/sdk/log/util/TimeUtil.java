/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss in the default time zone; format is synchronized because
 * the single shared SimpleDateFormat keeps mutable state between calls.
 */
package com.aldelin.appcloud.update.sdk.log.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized String format(Date date){
       return dateFormat.format(date);
    }
}
