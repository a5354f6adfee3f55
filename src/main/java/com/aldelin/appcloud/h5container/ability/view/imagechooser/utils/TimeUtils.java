/*
 * Turns millisecond timestamps, or a file's last-modified time, into date strings; both photo-date
 * overloads end in timeFormat with a day pattern.
 */
package com.aldelin.appcloud.h5container.ability.view.imagechooser.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 格式化时间
     *
     * @param timeStamp 时间戳
     * @param format    要格式化的格式
     */
    public static String timeFormat(long timeStamp, String format) {
        // A new formatter is built on each call and uses the default time zone; Locale.CHINA fixes
        // locale-sensitive text such as month names.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }

    public static String formatPhotoDate(long timeStamp){
        return timeFormat(timeStamp,"yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path){
        File file = new File(path);
        if (file.exists()){
            return formatPhotoDate(file.lastModified());
        }
        // When the file does not exist, the epoch-day string is returned instead of throwing.
        return "1970-01-01";
    }
}
