/*
 * Stand-in for arouter-api 1.5.2's com.alibaba.android.arouter.utils.ClassUtils, whose
 * getFileNameByPackageName scans the APK's dex files for the generated route classes
 * (com.alibaba.android.arouter.routes.*); on this host there are no dex files, so it lists the
 * class files in the package's directories on the class path (target/classes, where the build
 * also unpacks arouter-api's own classes; this class is compiled over the AAR's copy there).
 * Only the member that LogisticsCenter.init calls.
 */
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ClassUtils {

    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        Enumeration<URL> dirs = ClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) classNames.add(packageName + "." + file.substring(0, file.length() - 6));
            }
        }
        return classNames;
    }
}
