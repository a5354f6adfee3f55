package com.dortarex.emm.tools;

import android.content.Context;
import android.os.Build;

import com.dortarex.emm.publics.CommonDefine;

/** Huawei device detection: marks the device type for the MDM functions (Huawei MDM or Knox/system). */
public class HwUtils {
    public static void initHwMdmPermission(Context context) {
        boolean huawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
        CommonDefine.isHuaWeiDevice = huawei;
        context.getSharedPreferences(CommonDefine.DEVICETYPE, Context.MODE_PRIVATE).edit()
                .putBoolean(CommonDefine.DEVICETYPE_KEY, huawei).commit();
    }
}
