package com.dortarex.emm.tools;

import java.io.File;

/** Whether the device is rooted: a test-keys build or an su binary on the usual paths. */
public class RootUtils {
    public static boolean isDeviceRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        for (String p : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(p).exists()) return true;
        }
        return false;
    }
}
