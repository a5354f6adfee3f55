package com.aldelin.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting and parsing. The plain forms use "yyyy-MM-dd"; strings are read as
 * "yyyy-MM-dd HH:mm:ss", or as "yyyy-MM-dd" when they hold no time.
 */
public class TimeUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static SimpleDateFormat getSimpleDateFormat() {
        return getSimpleDateFormat(DEFAULT_DATE_FORMAT);
    }

    public static SimpleDateFormat getSimpleDateFormat(String format) {
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getSimpleDate() {
        return getSimpleDate(new Date());
    }

    /** Now in the given pattern. */
    public static String getSimpleDate(String format) {
        return getSimpleDateFormat(format).format(new Date());
    }

    public static String getSimpleDate(Date date) {
        return getSimpleDateFormat().format(date);
    }

    public static String getDateAsString(Date date, String format) {
        if (date == null) return "";
        return getSimpleDateFormat(format).format(date);
    }

    /** A date string of the server's (date or date-time) in the given format; "" when unreadable. */
    public static String getDateAsString(String date, String format) {
        try {
            return date == null ? "" : getDateAsString(getDateFromString(date), format);
        } catch (ParseException e) {
            return "";
        }
    }

    public static Date getDateFromString(String date) throws ParseException {
        try {
            return getSimpleDateFormat(DEFAULT_TIME_FORMAT).parse(date);
        } catch (ParseException e) {
            return getSimpleDateFormat(DEFAULT_DATE_FORMAT).parse(date);
        }
    }

    public static Date getDateFromString(String date, String format) throws ParseException {
        return getSimpleDateFormat(format).parse(date);
    }

    public static List<Date> getDateFromStrList(List<String> dates, String format) throws ParseException {
        List<Date> result = new ArrayList<>();
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        for (String date : dates) {
            result.add(sdf.parse(date));
        }
        return result;
    }

    /** 1 when the first time is later than the second, -1 when earlier, 0 when the same. */
    public static int dateTimeCompara(String first, String second) throws ParseException {
        return Integer.signum(getDateFromString(first).compareTo(getDateFromString(second)));
    }
}
