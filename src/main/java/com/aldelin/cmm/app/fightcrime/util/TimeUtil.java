/*
 * Formats, parses and compares dates through SimpleDateFormat, using the pattern strings declared
 * at the top. Most methods build a fresh formatter per call, but getSimpleDateFormat(),
 * getSimpleDate() and getIntervalTime(String) share one static formatter for the full pattern.
 * Parse failures are mostly caught, printed and turned into null, an empty string, 0 or false.
 * getIntervalTime(String) instead throws ParseException to its caller.
 */
package com.aldelin.cmm.app.fightcrime.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
  /** 年-月 时间格式 */
  public static String monthFormat = "yyyy/MM";

  public static String dateFormat = "yyyy-MM-dd";

  /** 年-月-日-时-分 时间格式 */
  public static String timeFormat = "yyyy-MM-dd HH:mm";
  public static String fullFormat = "yyyy-MM-dd HH:mm:ss";

  /** 年 时间格式 */
  public static String yearFormat = "yyyy";

  public static String hourAndMin = "HH:mm";

  /**
   * @param timeMillis 毫秒值
   * @param format 格式化
   */
  public static String getTime(long timeMillis, String format) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    Date date = new Date(timeMillis);
    return simpleDateFormat.format(date);
  }

  public static String getChatTime(long time) {
    Date date1 = new Date(System.currentTimeMillis());
    Date date2 = new Date(time);
    TimeZone tz = TimeZone.getDefault();
    // UTC milliseconds are shifted by the default zone's offset before dividing by 86400000 (one
    // day), so day numbers change at local midnight; in a +8h zone, 23:30 last night and 00:10
    // today give a difference of 1.
    long day1 = (date1.getTime() + tz.getOffset(date1.getTime())) / 86400000L;
    long day2 = (date2.getTime() + tz.getOffset(date2.getTime())) / 86400000L;
    // A difference of 0, 1 or 2 days gets a relative prefix plus HH:mm; any other value, including
    // the negative values of future times, falls to the full timeFormat.
    int i = (int) (day1 - day2);
    switch (i) {
      case 0:
        return "今天 " + getTime(time, TimeUtil.hourAndMin);
      case 1:
        return "昨天 " + getTime(time, TimeUtil.hourAndMin);
      case 2:
        return "前天 " + getTime(time, TimeUtil.hourAndMin);
      default:
        return getTime(time, TimeUtil.timeFormat);
    }
  }

  public static Date getDate(String date, String formart) {
    // The given pattern is tried first, then dateFormat (yyyy-MM-dd) as a fallback, so a date-only
    // string passed with timeFormat is still read, as midnight; null is returned only when both
    // parses fail.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formart);
    try {
      return simpleDateFormat.parse(date);
    } catch (ParseException e) {
      SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(TimeUtil.dateFormat);
      try {
        return simpleDateFormat1.parse(date);
      } catch (ParseException e1) {
        e1.printStackTrace();
      }
    }
    return null;
  }

  public static String getTime(String date, String formart) {
    // The string is parsed and then re-formatted with the same pattern; a failed parse leaves
    // timeDate null, and getTime(Date) then returns "".
    if (TextUtils.isEmpty(date)) return "";
    Date timeDate = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(formart);
      timeDate = sdf.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return getTime(timeDate, formart);
  }

  public static String getTime(Date timeDate, String formart) {
    if (timeDate == null) return "";
    String timeString = "";
    try {
      SimpleDateFormat sdf1 = new SimpleDateFormat(formart);
      timeString = sdf1.format(timeDate);
    } catch (Exception e) {
      timeString = "";
      e.printStackTrace();
    }
    return timeString;
  }

  /** 得到系统当前日期 格式: ---HH:mm:ss ---yyyy-MM-dd HH:mm:ss ---yyyy-MM-dd */
  public static String getSimpleDate(String dateFormat) {
    return new SimpleDateFormat(dateFormat).format(new Date());
  }

  /**
   * Shared formatter for fullFormat: getSimpleDateFormat() hands it out, so a caller that changes
   * its pattern or zone changes it for getSimpleDate() and getIntervalTime(String) too.
   */
  private static final SimpleDateFormat simpleDateFormat =
      new SimpleDateFormat(TimeUtil.fullFormat);

  public static SimpleDateFormat getSimpleDateFormat() {
    return simpleDateFormat;
  }

  public static SimpleDateFormat getSimpleDateFormat(String fullFormat) {
    return new SimpleDateFormat(fullFormat);
  }

  public static String getSimpleDate() {
    return getSimpleDateFormat().format(new Date());
  }

  public static String getSimpleDate(Date date) {
    return getSimpleDateFormat().format(date);
  }

  /**
   * 获得本机当前时间
   *
   * @param fullFormat 传入需要的时间格式
   */
  public static String getCurTime(String fullFormat) {
    return new SimpleDateFormat(fullFormat).format(getCurrtentTimes());
  }

  /**
   * 获得本机当前时间
   */
  public static Date getCurrtentTimes() {
    // The calendar's GMT+08:00 zone does not change the instant that getTime returns; getCurTime
    // formats that instant in its formatter's default zone.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    return calendar.getTime();
  }

  public static long getIntervalTime(String startStr) throws ParseException {
    // startStr must match fullFormat; the result is now minus start in milliseconds, positive when
    // start lies in the past.
    return getIntervalTime(simpleDateFormat.parse(startStr), new Date());
  }

  public static int[] getDateTime(Date date) {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    // Fields are read in GMT+08:00; month is Calendar's zero-based month, and day is one less than
    // the day of the month, so the first of a month gives 0.
    int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    return new int[] {year, month, day, hour, minute, second};
  }
  /**
   * 获取时间差 毫秒类型 时间差=结束时间-开始时间
   *
   * @param startDate
   * @param endDate
   */
  private static long getIntervalTime(Date startDate, Date endDate) {
    // 开始毫秒数
    long start = 0;
    // 结束毫秒数
    long end = 0;
    // A null date makes getTime throw; that is caught here and turned into an interval of 0.
    try {
      end = endDate.getTime();
      start = startDate.getTime();
    } catch (Exception e1) {
      return 0;
    }
    return end - start;
  }
  /**
   * 验证时间是不是在指定的时间范围内
   *
   * @param beginTime
   * @param overTime
   * @param endTime
   */
  public static boolean vildTime(String beginTime, String overTime, String endTime) {

    boolean isVild = false;

    // Only the yyyy-MM-dd part is compared, and endTime is the date being tested against the range
    // from beginTime to overTime. Both bounds are exclusive, so a date equal to either bound gives
    // false. A null beginTime checks only the upper bound, and any parse failure gives false.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date beginDate = null;
      if (beginTime != null) {
        beginDate = simpleDateFormat.parse(beginTime);
      }
      Date endDate = simpleDateFormat.parse(overTime);
      Date nowDate = simpleDateFormat.parse(endTime);

      if (beginTime != null) {
        isVild = nowDate.after(beginDate) && nowDate.before(endDate);
      } else {
        isVild = nowDate.before(endDate);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isVild;
  }
  /**
   * 比较两个日期的前后顺序
   * */
  public static boolean beforeTime(String str1, String str2,String format){
    // Returns true only if str1 parses to an instant strictly earlier than str2; equal instants or
    // a parse failure give false.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    try {
      Date date1 = sdf.parse(str1);
      Date date2 = sdf.parse(str2);
      return date1.before(date2);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return false;
  }

}
