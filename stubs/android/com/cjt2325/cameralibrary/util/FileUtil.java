/*
 * Stand-in for cjt2325 CameraView's FileUtil (com.cjt2325.cameralibrary), which no registry
 * serves here: the folders recordings and compressed copies go to.
 */
package com.cjt2325.cameralibrary.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    private static String basePath;

    public static void initPath() {
        basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "JCamera";
        checkFilePath();
    }

    public static void checkFilePath() {
        if (basePath == null) {
            initPath();
            return;
        }
        new File(getVideoPath()).mkdirs();
        new File(getCompressionPath()).mkdirs();
    }

    public static String getVideoPath() {
        if (basePath == null) {
            initPath();
        }
        return basePath + File.separator + "video";
    }

    /** A new file name in the compression folder. */
    public static String getCompressionPath() {
        if (basePath == null) {
            initPath();
        }
        return basePath + File.separator + "compression";
    }
}
