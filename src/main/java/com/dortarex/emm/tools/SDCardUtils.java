package com.dortarex.emm.tools;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;

/** External-storage helpers of the data wipe: fill the free space with a file, then delete it. */
public class SDCardUtils {

    /** The external storage root, or null when none is mounted. */
    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The free space of the storage holding path, in MB. */
    public static int getAvailableStore(String path) {
        try {
            StatFs stat = new StatFs(path);
            return (int) (stat.getAvailableBytes() / (1024 * 1024));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Writes zeros into the file until the storage is full (overwrites the free space). */
    public static void writefile(File file) {
        byte[] block = new byte[1024 * 1024];
        try (FileOutputStream out = new FileOutputStream(file)) {
            while (true) {
                out.write(block);
            }
        } catch (Exception ignored) {
            // the storage is full, or the file was deleted
        }
    }

    public static void deletefile(File file) {
        if (file != null && file.exists()) file.delete();
    }
}
