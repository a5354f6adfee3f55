/*
 * Checks whether an epoch-millisecond timestamp falls in the same day, week or month as the
 * current moment, in the default time zone. Day and month go through isThisTime, which formats
 * both instants with one pattern and compares the strings. The week check compares week numbers
 * and a corrected year from weekYear.
 */
package org.garrotra.framework.updatepluginlib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static boolean isToday(long requestTime) {
        return isThisTime(requestTime, "yyyy-MM-dd");

    }

    public static boolean isThisWeek(long requestTime) {
        Calendar calendarThatDay = Calendar.getInstance();
        // Read before setTime so these two values describe now, not requestTime.
        int currentWeek = calendarThatDay.get(Calendar.WEEK_OF_YEAR);
        int currentWeekYear = weekYear(calendarThatDay);
        Date now = new Date(requestTime);
        calendarThatDay.setTime(now);
        int thatDayWeek = calendarThatDay.get(Calendar.WEEK_OF_YEAR);      //指定时间的这周
        if (currentWeek == thatDayWeek && currentWeekYear == weekYear(calendarThatDay)) {
            return true;
        }
        return false;
    }

    private static int weekYear(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        // Example: 30 December counted as week 1 returns year + 1, and 1 January counted as week
        // 52 or 53 returns year - 1.
        if (week == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) {
            return year + 1;
        }
        if (week > 50 && c.get(Calendar.MONTH) == Calendar.JANUARY) {
            return year - 1;
        }
        return year;
    }


    public static boolean isThisMonth(long requestTime) {
        return isThisTime(requestTime, "yyyy-MM");
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isThisTime(long requestTime, String pattern) {
        Date date = new Date(requestTime);
        // A coarser pattern widens the match; "yyyy-MM" accepts any day of the current month.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String currentTime = sdf.format(date);
        String thatTime = sdf.format(new Date());
        return currentTime.equals(thatTime);
    }
}
