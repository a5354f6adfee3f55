package com.dortarex.emm.tools;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/** Stops the EMM services and wipes the app's own data. */
public class DataCleanManager {

    public static void StopServiceByName(Context context, Intent service) {
        context.stopService(service);
    }

    /** Deletes the app's databases, shared preferences, files and cache. */
    public static void cleanApplicationData(Context context) {
        File data = context.getFilesDir().getParentFile();
        for (String dir : new String[]{"databases", "shared_prefs", "files", "cache"}) {
            deleteFiles(new File(data, dir));
        }
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) deleteFiles(f);
                f.delete();
            }
        }
    }
}
