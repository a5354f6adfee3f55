/*
 * Attendance helpers that work on "yyyy-MM-dd HH:mm:ss" strings. They convert between those
 * strings and epoch milliseconds, compare and subtract times, classify a sign-in or sign-out
 * against a shift window, and turn minutes into hour strings counted in half hours. Empty or
 * unparseable times become 0 ms, and that value then flows into every comparison.
 */
package com.aldelin.cmm.app.newmobileoffice.util;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考勤工具类
 *
 */

public class SignInUtil {
    /**
     * Holds ten shift labels, so getBC accepts indices 0 to 9 and throws
     * ArrayIndexOutOfBoundsException for any other index.
     */
    private static String[] bcs = new String[]{"班次一","班次二","班次三","班次四","班次五","班次六","班次七","班次八","班次九","班次十"};
    public static String getBC(int index) {
        return bcs[index];
    }

    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getWeek(Date date) {
        // EEEE gives the full weekday name in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat ("EEEE");
        return format.format(date);
    }

    public static long dateToTime(String currentTime) {
        // Null or empty input returns 0, and a parse failure also leaves 0, so callers cannot tell
        // a bad string from the epoch.
        if (TextUtils.isEmpty(currentTime)) {
            return 0;
        }
        long milliSecond = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(currentTime);
            milliSecond = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return milliSecond;
    }

    public static String timeToDate(long currentTime) {
        String timeString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(currentTime);
            timeString = formatter.format(date);
        } catch (Exception e) {
            return "";
        }
        return timeString;
    }

    public static boolean timeCompare(String startTime, String endTime) {
        return dateToTime(startTime) < dateToTime(endTime);
    }

    public static String countTime(String startTime, String endTime) {
        // Integer division truncates: 09:00 to 17:30 is 30,600,000 ms, which gives "8h". A
        // negative span gives a negative count.
        return (dateToTime(endTime) - dateToTime(startTime)) / 1000 / 60 / 60 + "h";
    }

    /***
     * return:
     * 0：不在考勤范围内; 1：正常;2:未签到;3:迟到;4:早退
     * type:
     * 1:签到 2：签退
     * signTime, standardTime, startTime, endTime 时间格式均为 2017-09-01 09:00:00
     */
    public static int verifySignTime(int type, String signTime, String standardTime, String startTime, String endTime) {
        // A missing sign time counts as not signed (2), before any window check.
        if (TextUtils.isEmpty(signTime)) {
            return 2;
        }
        long timeValue = dateToTime(signTime);
        long standardTimeValue = dateToTime(standardTime);
        long startTimeValue = dateToTime(startTime);
        long endTimeValue = dateToTime(endTime);
        if (type == 1) {
            // Sign-in example with window 08:00–10:00 and standard 09:00: signing at 09:05 gives 3
            // (late), 08:50 gives 1, and 10:30 falls through to 0.
            if (timeValue >= startTimeValue && timeValue <= endTimeValue) {
                if (timeValue > standardTimeValue) {
                    // 迟到
                    return 3;
                }
                return 1;
            }
        } else if (type == 2) {
            if (timeValue < standardTimeValue) {
                // 早退
                return 4;
            }
            // Equivalent to timeValue <= endTimeValue, so a sign-out from the standard time up to
            // the end time is normal and later ones return 0. startTime is not consulted for type
            // 2.
            if (timeValue - standardTimeValue <= endTimeValue - standardTimeValue) {
                // 正常
                return 1;
            }
        }
        return 0;
    }

    /**
     * type：1：每满30分钟计0.5小时（不足30分钟不计），3：不足30分钟按30分钟计
     */
    public static String minToHour(int type, int time) {
        int total = 0;
        try {
            if (type == 1) {
                // Counts whole half-hours: 75 minutes gives 2, then 2/2f renders "1.0" and
                // removeZero returns "1". Type 3 rounds up instead, so 75 gives 3 and "1.5". Any
                // other type yields "0".
                total = time / 30;
            } else if (type == 3) {
                if (time % 30 == 0) {
                    total = time / 30;
                } else {
                    total = time / 30 + 1;
                }
            }
        } catch (Exception e) {

        }
        return removeZero(total / 2f + "");
    }

    public static String minToHour(int type, String time) {
        try {
            // Parses a decimal string and truncates toward zero, so "75.9" becomes 75. A null or
            // unparseable value skips the log and returns minToHour(type, 0), which is "0".
            int nTime = (int) (1f * Float.valueOf(time));
            LogUtil.getInstance().e(time + "《《《《《《《《《《《《 ：：：：： Number: " + nTime / 30f);
            return minToHour(type, nTime);
        } catch (Exception e) {
            return minToHour(type, 0);
        }
    }

    // 去掉末尾多余的".0"
    public static String removeZero(String number) {
        // replace removes every ".0", but it only runs when the text ends with ".0", as whole-hour
        // values do here ("2.0" becomes "2").
        if (number.endsWith(".0")) {
            number = number.replace(".0", "");
        }
        return number;
    }
}
