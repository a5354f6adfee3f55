/*
 * Formats and parses dates with SimpleDateFormat, using the pattern strings declared at the top,
 * and compares or measures times built from them. Most methods create a new formatter on each
 * call, but one full-pattern formatter is kept in a static field and reused by
 * getSimpleDateFormat, getSimpleDate and getIntervalTime. getChatTime chains getTime and getDate
 * to turn a millisecond time into a relative day label. Parse failures are mostly caught and
 * turned into "", null or false; getIntervalTime(String) instead lets ParseException reach the
 * caller.
 */
package com.aldelin.cmm.app.environment.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * The static formatter below reads fullFormat once, when the class is loaded, so a later
     * change to this public field does not affect it.
     */
    public static String fullFormat = "yyyy-MM-dd HH:mm:ss";

    public static String dateFormat = "yyyy-MM-dd";

    public static String yearFormat = "yyyy";

    public static String monthFormat = "yyyy/MM";

    public static String timeFormat = "yyyy-MM-dd HH:mm";

    public static String hourAndMin = "HH:mm";

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fullFormat);

    /**
     * Formats a millisecond epoch time in the device's default time zone; for example, 0 with
     * hourAndMin gives 08:00 in a GMT+08:00 zone.
     */
    public static String getTime(long timesmap, String format) {
        SimpleDateFormat s = new SimpleDateFormat(format);
        return s.format(new Date(timesmap));
    }

    /**
     * 用于聊天界面时间显示
     * @param time
     * @return
     */
    public static String getChatTime(long time) {
        /**
         * 按当前日期与给定日期的“日”之差显示今天、昨天、前天，否则显示完整时间
         */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

        Date currentTiem = new Date(System.currentTimeMillis());
        Date time1 = new Date(time);
        // Each time is formatted to yyyy-MM-dd and parsed back, which drops the clock part and
        // leaves local midnight, so two moments on the same calendar day give equal values.
        // Rounding the division absorbs days that are not exactly 86400000 ms long, as around
        // daylight-saving changes.
        long currentDay = getDate(simpleDateFormat.format(currentTiem), dateFormat).getTime();
        long time1Day = getDate(simpleDateFormat.format(time1), dateFormat).getTime();
        // Whole calendar days between the two dates are compared. For example, the time falling on
        // the previous calendar day gives chaDay 1, shown as "昨天 HH:mm". Any other difference,
        // negative ones included, keeps the timeFormat text.
        int chaDay = (int) Math.round((currentDay - time1Day) / 86400000.0);

        String timeStr = getTime(time, timeFormat);
        switch (chaDay) {
            case 0:
                timeStr = "今天 "
                        + getTime(time, hourAndMin);
                break;
            case 1:
                timeStr = "昨天 "
                        + getTime(time, hourAndMin);
                break;
            case 2:
                timeStr = "前天 "
                        + getTime(time, hourAndMin);
                break;
        }
        return timeStr;
    }


    /**
     * 根据给定的日期格式转换日期字符串为Date类型
     *
     * @param dateString 给定日期字符串,不能为空，合法性由传入日期负责
     * @param format     日期格式
     * @return Date
     */
    public static Date getDate(String dateString, String format) {
        // Tries the given pattern first and then yyyy-MM-dd, so a date-only string passed with
        // fullFormat still parses, to midnight of that day. If both attempts fail, the stack trace
        // is printed and null is returned.
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(dateString);
        } catch (ParseException e) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    dateFormat);
            try {
                return simpleDateFormat.parse(dateString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据给定的日期格式格式化时间
     *
     * @param time
     * @param dateFormat
     * @return
     */
    public static String getTime(String time, String dateFormat) {
        // Round-trips the text through the same pattern. A parse failure leaves date null, and
        // getTime(Date, String) then returns "", so unparseable input and empty input both end up
        // as an empty string.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTime(date, dateFormat);
    }

    /**
     * Also returns "" when the pattern is invalid, because the SimpleDateFormat constructor throws
     * IllegalArgumentException inside the try.
     */
    public static String getTime(Date time, String dateFormat) {
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param dateFormat 日期格式化标准
     * @return
     */
    public static String getSimpleDate(String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static String getSimpleDate() {
        return getSimpleDateFormat().format(new Date());
    }

    public static String getSimpleDate(Date date) {
        return getSimpleDateFormat().format(date);
    }

    /**
     * 根据给定的时间求得指定时间与当前时间的间隔时间，单位毫秒
     *
     * @param oldTimeStr 给定时间
     * @return 间隔时间
     * @throws ParseException
     */
    public static long getIntervalTime(String oldTimeStr) throws ParseException {
        // Parses with the full pattern, so the text must include the time of day; a positive
        // result means the given time lies in the past.
        return getIntervalTime(simpleDateFormat.parse(oldTimeStr), new Date());
    }

    public static String getCurTime(String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(getCurrtentTimes());
    }

    public static Date getCurrtentTimes(){
        // The Calendar is built in GMT+08:00, but getTime returns the same instant as new Date(),
        // so the zone does not change the value; getCurTime formats it in its formatter's default
        // zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        return cal.getTime();
    }

    public static int[] getDateTime(Date d){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        cal.setTime(d);
        // Fields are read in GMT+08:00. The month is Calendar's zero-based value, so January is 0,
        // and the third element is the day of month minus one, so the 1st gives 0.
        int[] dateTime={cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),(cal.get(Calendar.DATE)-1),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND)};
        return dateTime;
    }
    /**
     * @param oldTime  给定时间
     * @param nowTime  当前时间
     * @return long
     * @function 传递给定时间的距离当前时间的间隔毫秒数
     */
    private static long getIntervalTime(Date oldTime, Date nowTime) {
        // Any exception, such as a null date, yields 0, the same result as two equal times.
        try {
            return nowTime.getTime() - oldTime.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Dates are compared at day precision and both bounds are exclusive, so a myDate equal to
     * beginDate or endDate returns false. A null beginDate drops the lower bound, and a parse
     * error returns false.
     */
    public static boolean vildTime(String beginDate, String endDate, String myDate) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin ;
            if(beginDate!=null) {
                begin = simpledateformat.parse(beginDate);
            }else{
                begin=null;
            }
            Date end = simpledateformat.parse(endDate);
            Date now = simpledateformat.parse(myDate);
            if(begin!=null) {
                return now.after(begin) && now.before(end);
            }else{
                return now.before(end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * beginDate beforeDate比较
     * @param beginDate
     * @param beforeDate
     * @param dateFormat 时间格式
     * @return
     */
    public static boolean beforeTime(String beginDate ,String beforeDate ,String dateFormat){
        // The comparison is strict: equal times give false, as does a parse failure in either
        // string.
        SimpleDateFormat simpledateformat = new SimpleDateFormat(dateFormat);
        try {
            Date begin = simpledateformat.parse(beginDate);
            Date end = simpledateformat.parse(beforeDate);
            return begin.before(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
