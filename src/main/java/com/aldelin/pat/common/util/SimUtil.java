package com.aldelin.pat.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class SimUtil {

    public static Set<String> getImsis(Context ctx) {
        Set<String> imsis = new HashSet<String>();
        TelephonyManager tm;

        // 第一张卡
        try {
            tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSubscriberId() != null) {
                imsis.add(tm.getSubscriberId());
            }

            Class<?>[] parameterTypes = new Class[]{int.class};

            try {
                Method getSubscriberIdGemini = tm.getClass().getDeclaredMethod(
                        "getSubscriberIdGemini", parameterTypes);

                getSubscriberIdGemini.setAccessible(true);

                return getImsis(getSubscriberIdGemini, tm, imsis);

            } catch (Exception e) {

                try {
                    Class<?> phoneFactoryCls = Class
                            .forName("com.android.internal.telephony.PhoneFactory");
                    Method _method = phoneFactoryCls.getMethod("getServiceName",
                            new Class[]{String.class, int.class});
                    String serviceName = (String) _method.invoke(phoneFactoryCls,
                            new Object[]{Context.TELEPHONY_SERVICE, 1});

                    TelephonyManager tm2 = (TelephonyManager) ctx
                            .getSystemService(serviceName);
                    imsis.add(tm2.getSubscriberId());
                } catch (Exception ex) {

                    Class<? extends TelephonyManager> managerClass = ((TelephonyManager) ctx
                            .getSystemService(Context.TELEPHONY_SERVICE)).getClass();

                    Method method = null;

                    try {
                        method = managerClass.getDeclaredMethod("getSubscriberId",
                                int.class);
                    } catch (NoSuchMethodException e1) {
                        try {
                            method = managerClass.getDeclaredMethod(
                                    "getSubscriberId", long.class);
                        } catch (NoSuchMethodException e2) {
                        }
                    }

                    if (method != null) {
                        method.setAccessible(true);
                        imsis = getImsis(method, tm, imsis);
                    }

                    Class<?> cJSSDualSim = Class
                            .forName("android.telephony.MSimTelephonyManager");

                    Object oJSSDualSim = cJSSDualSim.getMethod("getDefault",
                            new Class[]{}).invoke(null, new Object[]{});

                    Method method2 = null;

                    try {
                        method2 = cJSSDualSim.getDeclaredMethod("getSubscriberId",
                                int.class);
                    } catch (NoSuchMethodException e1) {
                        try {
                            method2 = cJSSDualSim.getDeclaredMethod(
                                    "getSubscriberId", long.class);
                        } catch (NoSuchMethodException e2) {

                        }
                    }

                    if (method2 != null) {
                        method2.setAccessible(true);
                        imsis = getImsis(method2, oJSSDualSim, imsis);
                    }

                    return imsis;

                }

            }

        } catch (Exception e) {
            return imsis;
        }
        return imsis;
    }

    /**
     * 反射获取imsis
     *
     * @param method 方法名
     * @param tm     {@link TelephonyManager}
     * @param imsis  已经获取到的imsis
     * @throws Exception
     */
    private static Set<String> getImsis(Method method, Object tm,
                                        Set<String> imsis) throws Exception {

        Set<String> imsisresult = new HashSet<String>();

        imsisresult.addAll(imsis);
        for (int i = 0; i < 9; i++) {
            String imsi = (String) method.invoke(tm, i);

            if (TextUtils.isEmpty(imsi)) {
                continue;
            }

            imsisresult.add(imsi);
        }
        return imsisresult;
    }

}
