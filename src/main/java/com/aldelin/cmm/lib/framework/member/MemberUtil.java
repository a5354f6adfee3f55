/*
 * Collects app and device identity into a MobileUserInfo. getMobileUserInfo requests
 * READ_PHONE_STATE and reads the version name and code. Unless phoneInvisible is set, it also
 * reads the model, OS release, IMEI and subscriber IDs. getImsis gathers subscriber IDs for the
 * SIMs it can reach: the standard call first, then reflective lookups, each tried only when the
 * previous one threw. The private helper probes slots 0 to 8 and returns a merged copy. Failures
 * are swallowed, so callers get whatever was collected, which may be an empty set or partly filled
 * info.
 */
package com.aldelin.cmm.lib.framework.member;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.lib.util.RequestPermissionsUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户合法性工具
 */
public class MemberUtil {

    /**
     * 获取手机及客户端信息
     *
     * @return 手机及客户端信息
     */
    public static MobileUserInfo getMobileUserInfo(Context context, boolean phoneInvisible) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here, outside the try below. Both callbacks are empty, and nothing below waits for or
        // checks the outcome.
        RequestPermissionsUtils.getInstance().request((Activity) context, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        }, Manifest.permission.READ_PHONE_STATE);

        // Created before the try so that values set before an exception are still returned;
        // whichever setters ran before a failure keep their values.
        MobileUserInfo mobileUserInfo = new MobileUserInfo();
        try {
            // Only versionName and versionCode are read from the result.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // 设置App客户端版本号
            mobileUserInfo.setClientVersion(pi.versionName);
            // 设置App客户端内部版本号
            mobileUserInfo.setMobileInnerVersion(String.valueOf(pi.versionCode));
            if (!phoneInvisible) {
                //设置硬件型号
                mobileUserInfo.setMobileModel(Build.MODEL);
                // 设置系统版本号
                mobileUserInfo.setAndriodVersion(Build.VERSION.RELEASE);
                // A SecurityException from these TelephonyManager reads is caught below along
                // with NameNotFoundException.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // 设置IMEI号
                mobileUserInfo.setMobileIMEI(telephonyManager.getDeviceId());
                // 设置IMSI
                String imsi = telephonyManager.getSubscriberId();
                // When any ID is collected, the joined set replaces the single default subscriber
                // ID; otherwise that value, possibly null, is kept.
                Set<String> imsis = getImsis(context);

                if (imsis != null && imsis.size() > 0) {
                    String tempInfo = "";
                    // Builds a comma-separated list from the unordered set: {A, B} gives ,A,B, and
                    // substring(1) drops the leading comma to leave A,B in hash order.
                    for (String temp : imsis) {
                        tempInfo += "," + temp;
                    }
                    if (tempInfo.length() > 0) {
                        imsi = tempInfo.substring(1);
                    }
                }
                mobileUserInfo.setMobileIMSI(imsi);
            }
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            e.printStackTrace();
        }

        return mobileUserInfo;
    }

    /**
     * Returns a new set, never null. An exception while reading the default subscriber ID returns
     * the still-empty set before any reflection is tried.
     */
    public static Set<String> getImsis(Context context) {
        Set<String> imsis = new HashSet<>();
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSubscriberId() != null) {
                imsis.add(telephonyManager.getSubscriberId());
            }
        } catch (Exception e) {
            return imsis;
        }
        // The helper works on a copy, so if any slot call throws, imsis keeps its earlier contents
        // and the PhoneFactory fallback runs.
        try {
            Class<?> telephonyClass = telephonyManager.getClass();
            Method getSubscriberGeminiMethod = telephonyClass.getDeclaredMethod("getSubscriberIdGemini", int.class);
            getSubscriberGeminiMethod.setAccessible(true);
            imsis = getImsis(getSubscriberGeminiMethod, telephonyManager, imsis);
        } catch (Exception e) {
            try {
                Class PhoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");
                Method getServiceName = PhoneFactoryClass.getMethod("getServiceName", String.class, int.class);
                // Asks for the telephony service name for index 1 and reads that manager's
                // subscriber ID, adding at most one more ID.
                String serviceName = (String) getServiceName.invoke(PhoneFactoryClass, Context.TELEPHONY_SERVICE, 1);
                TelephonyManager secondTelephonyManager = (TelephonyManager) context.getSystemService(serviceName);
                String secondImsi = secondTelephonyManager.getSubscriberId();
                if (secondImsi != null) {
                    imsis.add(secondImsi);
                }
            } catch (Exception e1) {
                try {
                    //获取多卡的imsi
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Class<?> tmClass = tm.getClass();
                    Method getImsiMethod = null;
                    // Tries the int overload first, then long. If neither exists, this manager is
                    // skipped and only MSimTelephonyManager is probed.
                    try {
                        getImsiMethod = tmClass.getDeclaredMethod("getSubscriberId", int.class);
                    } catch (NoSuchMethodException e2) {
                        try {
                            getImsiMethod = tmClass.getDeclaredMethod("getSubscriberId", long.class);
                        } catch (NoSuchMethodException localNoSuchMethodException1) {
                        }
                    }
                    //兼容多个imsi
                    if (getImsiMethod != null) {
                        getImsiMethod.setAccessible(true);
                        //依次尝试卡槽0到8
                        imsis = getImsis(getImsiMethod, telephonyManager, imsis);
                    }
                    // Runs even when the probe above found nothing. If this class is absent, the
                    // exception is swallowed below and IDs already merged into imsis are kept.
                    Class<?> msimTmClass = Class.forName("android.telephony.MSimTelephonyManager");
                    Method getDefault = msimTmClass.getMethod("getDefault", new Class[0]);
                    Object msimTm = getDefault.invoke(null, new Object[0]);//所有参数为空的才可以 null 或者new Object[0]
                    //兼容MSimTelephonyManager
                    getImsiMethod = null;
                    try {
                        getImsiMethod = msimTmClass.getDeclaredMethod("getSubscriberId", int.class);
                    } catch (NoSuchMethodException e3) {
                        try {
                            getImsiMethod = msimTmClass.getDeclaredMethod("getSubscriberId", long.class);
                        } catch (NoSuchMethodException localNoSuchMethodException2) {
                        }
                    }
                    if (getImsiMethod != null) {
                        getImsiMethod.setAccessible(true);
                        imsis = getImsis(getImsiMethod, msimTm, imsis);
                    }
                } catch (Exception localException) {
                }
            }
        }
        return imsis;
    }

    /**
     * Returns a copy of imsis plus each non-empty ID from slots 0 to 8, leaving the input set
     * unchanged; the set drops an ID reported by two slots. Any invoke or cast failure propagates
     * and discards this call's additions.
     */
    private static Set<String> getImsis(Method getImsiMethod, Object tm, Set<String> imsis) throws Exception {
        Set<String> new_imsis = new HashSet<>();
        new_imsis.addAll(imsis);
        for (int i = 0; i < 9; i++) {
            Object imsi = getImsiMethod.invoke(tm, new Object[]{Integer.valueOf(i)});
            if (!TextUtils.isEmpty((String) imsi)) {
                new_imsis.add((String) imsi);
            }
        }
        return new_imsis;
    }
}
