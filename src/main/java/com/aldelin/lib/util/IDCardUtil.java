package com.aldelin.lib.util;

import com.aldelin.lib.util.entity.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Checks a resident ID number of the People's Republic of China (GB 11643): 15 digits, or 17
 * digits and a check character, a known province code, a real birth date, and for 18 places
 * the ISO 7064 MOD 11-2 check character.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    public static Result validateIDNum(String idNum) {
        if (idNum == null || idNum.trim().length() == 0) {
            return Result.illegal("身份证号码不能为空");
        }
        String id = idNum.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return Result.illegal("身份证号码长度应该为15位或18位");
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return Result.illegal("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字");
        }
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isValidBirthday(birthday)) {
            return Result.illegal("身份证生日无效");
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return Result.illegal("身份证地区编码错误");
        }
        if (id.length() == 18 && id.charAt(17) != checkCode(body)) {
            return Result.illegal("身份证无效，不是合法的身份证号码");
        }
        return Result.legal();
    }

    /** The 18th character for the first 17 digits. */
    static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            return year >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
