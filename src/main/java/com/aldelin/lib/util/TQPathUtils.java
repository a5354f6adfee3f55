package com.aldelin.lib.util;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders, each ending in a separator, set up by UtilLibrary.init under the
 * app's external files dir (its internal files dir when there is no external storage).
 */
public class TQPathUtils {

    public static String ExternalFilesDirROOT;
    public static String CACHE_PATH_TQCACHE;
    public static String CACHE_PATH_IMAGE;
    public static String CACHE_PATH_FILE;
    public static String CACHE_PATH_RECORDING;
    public static String CACHE_PATH_APP;
    public static String CACHE_PATH_GRADE;
    public static String CACHE_PATH_LOG;

    static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        ExternalFilesDirROOT = dir(root);
        CACHE_PATH_TQCACHE = dir(new File(root, "tqcache"));
        CACHE_PATH_IMAGE = dir(new File(root, "image"));
        CACHE_PATH_FILE = dir(new File(root, "file"));
        CACHE_PATH_RECORDING = dir(new File(root, "recording"));
        CACHE_PATH_APP = dir(new File(root, "app"));
        CACHE_PATH_GRADE = dir(new File(root, "grade"));
        CACHE_PATH_LOG = dir(new File(root, "log"));
    }

    private static String dir(File file) {
        file.mkdirs();
        return file.getAbsolutePath() + File.separator;
    }
}
