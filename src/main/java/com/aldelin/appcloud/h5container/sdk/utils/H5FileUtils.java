package com.aldelin.appcloud.h5container.sdk.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the H5 container: the apps cache and chosen files.
 */
public class H5FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFolderExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean writeFile(String path, String content) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Collects into {@code result} the files under the folder, at any depth, whose names end
     * with {@code suffix}.
     */
    public static List<File> getFilesFromFolder(String folderPath, List<File> result, String suffix) {
        if (folderPath == null) {
            return result;
        }
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFilesFromFolder(file.getAbsolutePath(), result, suffix);
            } else if (file.getName().endsWith(suffix)) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * The named file of each app folder directly under the install path (apps/&lt;name&gt;/pkg.json).
     */
    public static List<File> getInstalledH5AppPkgFileFromFolder(String installPath, String fileName) {
        List<File> result = new ArrayList<>();
        File[] apps = installPath == null ? null : new File(installPath).listFiles();
        if (apps == null) {
            return result;
        }
        for (File app : apps) {
            File pkg = new File(app, fileName);
            if (app.isDirectory() && pkg.isFile()) {
                result.add(pkg);
            }
        }
        return result;
    }

    public static String getPath(Context context, Uri uri) {
        return MediaUriUtils.getPath(context, uri);
    }
}
