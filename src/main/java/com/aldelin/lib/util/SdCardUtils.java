package com.aldelin.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Roots of the device's storage volumes.
 */
public class SdCardUtils {

    /** The primary external storage, or null when it is not mounted. */
    public static String getFirstExterPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** A second (removable) storage volume, or null when there is none. */
    public static String getSecondExterPath() {
        Context context = UtilLibrary.getContext();
        if (context == null) return null;
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null || dirs.length < 2 || dirs[1] == null) return null;
        String path = dirs[1].getPath();
        int index = path.indexOf("/Android/data");
        return index > 0 ? path.substring(0, index) : path;
    }
}
