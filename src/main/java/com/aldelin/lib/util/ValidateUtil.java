package com.aldelin.lib.util;

import com.aldelin.lib.util.entity.Result;

import java.util.regex.Pattern;

/**
 * Form checks; each returns a Result with the reason when the value fails.
 */
public class ValidateUtil {

    private static final Pattern PERSON_NAME = Pattern.compile("^([\\u4e00-\\u9fa5·]{2,30}|[A-Za-z][A-Za-z .·]{1,49})$");
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘；：”“’。，、？]");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    /** The 15-digit registration number or the 18-character unified social credit code. */
    private static final Pattern BUSINESS_LICENSE = Pattern.compile("^(\\d{15}|[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10})$");

    public static Result validatePersonName(String value) {
        if (value == null || !PERSON_NAME.matcher(value.trim()).matches()) {
            return Result.illegal("姓名格式不正确");
        }
        return Result.legal();
    }

    public static Result validateSpecialChar(String value) {
        if (value != null && SPECIAL_CHAR.matcher(value).find()) {
            return Result.illegal("不能包含特殊字符");
        }
        return Result.legal();
    }

    public static Result validateMobile(String value) {
        if (value == null || !MOBILE.matcher(value.trim()).matches()) {
            return Result.illegal("手机号码格式不正确");
        }
        return Result.legal();
    }

    public static Result validateTelephone(String value) {
        if (value == null || !TELEPHONE.matcher(value.trim()).matches()) {
            return Result.illegal("电话号码格式不正确");
        }
        return Result.legal();
    }

    public static Result validateBusinessLicense(String value) {
        if (value == null || !BUSINESS_LICENSE.matcher(value.trim().toUpperCase()).matches()) {
            return Result.illegal("营业执照号码格式不正确");
        }
        return Result.legal();
    }
}
