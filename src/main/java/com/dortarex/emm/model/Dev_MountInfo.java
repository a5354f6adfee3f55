package com.dortarex.emm.model;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** The mount points of the device: finds a second (removable) SD card from /proc/mounts. */
public class Dev_MountInfo {
    private static final Dev_MountInfo INSTANCE = new Dev_MountInfo();

    public static Dev_MountInfo getInstance() {
        return INSTANCE;
    }

    /** The path of a removable SD card other than the primary storage, or null. */
    public String getDevMountSDCard() {
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length > 2 && (parts[2].equals("vfat") || parts[2].equals("sdcardfs"))
                        && !parts[1].equals(primary) && new File(parts[1]).canWrite()) {
                    return parts[1] + "/";
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
