package com.aldelin.cmm.lib.framework.member.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers the screens share: ID-card birthday, age and sex, format checks, the app's name, the
 * phone's description for the server, and the crop intent.
 */
public class ActivityUtils {
    /** Digits only. */
    public static final String NUMBER = "^[0-9]*$";
    public static final String MOBILE = "^1[0-9]{10}$";

    /** The birthday (yyyy-MM-dd) an 18- or 15-digit ID number holds, or "" for another string. */
    public static String getBirthdayFromIDCard(String idCard) {
        if (idCard == null) return "";
        idCard = idCard.trim();
        if (idCard.length() == 18) {
            return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        } else if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
        }
        return "";
    }

    /**
     * Age in whole years today, from a birthday (yyyy-MM-dd...) or from an ID number. 0 when it
     * can't be read.
     */
    public static int getAge(String birthdayOrIdCard) {
        if (TextUtils.isEmpty(birthdayOrIdCard)) return 0;
        String birthday = birthdayOrIdCard.trim();
        if ((birthday.length() == 18 || birthday.length() == 15) && birthday.indexOf('-') < 0) {
            birthday = getBirthdayFromIDCard(birthday);
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
            return Math.max(age, 0);
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** "M" or "F" from the ID number's sex digit, "" when the number has no such digit. */
    public static String getSex(String idCard) {
        if (idCard == null) return "";
        idCard = idCard.trim();
        char c;
        if (idCard.length() == 18) c = idCard.charAt(16);
        else if (idCard.length() == 15) c = idCard.charAt(14);
        else return "";
        if (!Character.isDigit(c)) return "";
        return (c - '0') % 2 == 1 ? "M" : "F";
    }

    public static boolean isConsistentRegularExpression(String value, String regex) {
        if (value == null) return false;
        return Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean isMobile(String value) {
        return isConsistentRegularExpression(value, MOBILE);
    }

    /** The value, or "" for null and the text "null". */
    public static String trantToString(String value) {
        return value == null || "null".equals(value) ? "" : value;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The phone and app versions, and with withUser the signed-in user's id. */
    public static MobileUserInfo getMobileUserInfo(Application context, boolean withUser) {
        MobileUserInfo info = new MobileUserInfo();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.setClientVersion(pi.versionName);
            info.setMobileInnerVersion(String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.setAndriodVersion(Build.VERSION.RELEASE);
        info.setMobileModel(Build.MODEL);
        if (withUser && MemberCache.getInstance().userNotEmpty()) {
            info.setUserId(MemberCache.getInstance().getMember().getUser().getId());
        }
        return info;
    }

    /** A square crop (the system cropper) of the image, returned in the result's data. */
    public static Intent getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * The service that an implicit intent names, made explicit (Android 5 refuses implicit service
     * intents); null unless exactly one installed service answers it.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new android.content.ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
