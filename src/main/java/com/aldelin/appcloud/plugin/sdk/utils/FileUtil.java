/*
 * Helpers for files under external storage: creating a directory path on demand, deleting a file
 * strictly, building the SDK log directory and appending text lines to a file.
 */
package com.aldelin.appcloud.plugin.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    private static String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Despite its name, a missing path is created with mkdirs and the result reports whether that
     * worked; a null or empty path returns false without touching the disk.
     */
    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return file.mkdirs();
            } else {
                return true;
            }
        }
    }

    public static void delete(File file) {
        // A null or absent file is a no-op, but when an existing file fails to delete, a
        // RuntimeException is thrown rather than a flag returned.
        if (file != null && file.exists()) {
            boolean success = file.delete();
            if (!success) {
                throw new RuntimeException(file.getAbsolutePath()
                        + " doesn't be deleted!");
            }
        }
    }

    private static String LogPath = "/aldelin/appcloud/log";

    public static String getLogPath() {
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + LogPath;
        // This collapses doubled slashes. If the storage path ends in "/", "/sdcard/" +
        // "/aldelin/appcloud/log" becomes "/sdcard/aldelin/appcloud/log".
        File file = new File(logPath.replace("//", "/"));
        // The mkdirs result is ignored, so the path is returned even if the directory could not be
        // made.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    public static void write(String filePath, String fileName, String data) {
        // Appends data plus a line separator to the file; the parent directory must already exist,
        // and any I/O error is printed and swallowed.
        File file = new File(filePath, fileName);
        BufferedWriter bufferedWriter = null;

        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.write(data);
            bufferedWriter.newLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the writer even when the write failed
            // midway.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
