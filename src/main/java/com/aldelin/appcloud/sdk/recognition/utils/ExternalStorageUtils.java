/*
 * Builds file paths inside one SDK storage root and keeps a "wtimage" subfolder there that a
 * ".nomedia" file hides from media scanning. init records whether WRITE_EXTERNAL_STORAGE is
 * granted. It then uses the caller's root if that root exists or can be created as a directory,
 * and otherwise falls back to "tq_storage" under external storage, before creating the subfolder.
 * The path getters build their results from the static sdkStorageRoot, so init must run first.
 * checkStorageValid re-queries permission later and creates the folders once it is granted.
 */
package com.aldelin.appcloud.sdk.recognition.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ExternalStorageUtils {
    private static final String TAG = "ExternalStorageUtils";
    protected static String NO_MEDIA_FILE_NAME = ".nomedia";
    /**
     * Whenever init sets it, the value ends with "/": the caller's root gets one appended and the
     * fallback already has one. Because of this, callers concatenate subfolder names directly.
     */
    private static String sdkStorageRoot;
    private Context context;
    /**
     * Starts as true and is overwritten by init; checkStorageValid re-queries the system only
     * while it is false.
     */
    private static boolean hasPermission = true;

    private static ExternalStorageUtils instance;

    private ExternalStorageUtils() {
    }



    public static void init(Context application) {
        init(application, null);
    }

    /**
     * 初始化sdk缓存路径
     *
     * @param application
     * @param storageRoot 沟通宝sdk的存储根路径
     */
    public static void init(Context application, String storageRoot) {
        // The result is only recorded here; init still goes on to pick a root and create folders
        // without permission.
        hasPermission = checkPermission(application);

        if (!TextUtils.isEmpty(storageRoot)) {
            File file = new File(storageRoot);
            if (!file.exists()) {
                file.mkdirs();
            }
            // mkdirs may fail, and an existing regular file at that path is rejected, so either
            // case leaves the root unset. For example, "/sdcard/app" becomes "/sdcard/app/".
            if (file.exists() && !file.isFile()) {
                sdkStorageRoot = storageRoot;
                if (!storageRoot.endsWith("/")) {
                    sdkStorageRoot += "/";
                }
            }
        }
        // The field is static, so a later init without a root keeps a root set by an earlier call
        // instead of falling back.
        if (TextUtils.isEmpty(sdkStorageRoot)) {
            loadStorageState();
        }

        createSubFolders();
    }

    private static void loadStorageState() {
        sdkStorageRoot = Environment.getExternalStorageDirectory().getPath()
                + "/tq_storage/";
    }

    private static void createSubFolders() {
        File file = new File(sdkStorageRoot);
        // A regular file occupying the root path is removed so mkdirs can create the directory
        // tree in its place.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        boolean sucess = true;
        sucess &= makeDirectory(sdkStorageRoot + "wtimage");

        if (sucess) {
            createNoMediaFile(sdkStorageRoot + "wtimage");
        }
    }

    private static boolean makeDirectory(String directory) {
        File file = new File(directory);
        // A folder that already exists counts as success; otherwise the mkdirs result decides.
        boolean sucess = file.exists();
        if (!sucess) {
            sucess = file.mkdirs();
        }
        return sucess;
    }

    //.nomedia文件只要存在，相册就不扫描本目录
    private static void createNoMediaFile(String directory) {
        File file = new File(directory + "/" + NO_MEDIA_FILE_NAME);
        try {
            // An existing marker is left alone; an IOException is only printed and not rethrown.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getWritePath(String file) {
        // Existence is not checked, so "a.jpg" maps to root + "wtimage/a.jpg" even if the file is
        // absent.
        return pathForName(file, false, false);
    }

    /**
     * 返回指定文件或文件夹的路径
     *
     * @param fileName
     *            文件名称
     * @param ifDir
     *            是否是文件夹
     * @param nullIfFileNonExist
     *            文件是否存在
     * @return 文件路径，文件不存在时返回空字符串
     */
    private static String pathForName(String fileName, boolean ifDir,
                                      boolean nullIfFileNonExist) {
        // With ifDir true, the folder path itself is used and fileName is ignored.
        String result = getDirectoryByDirType();
        StringBuilder sb = new StringBuilder(result);
        if (!ifDir) {
            sb.append(fileName);
        }
        result = sb.toString();
        File file = new File(result);
        if (nullIfFileNonExist) {
            // The check yields the path only when it exists and its kind matches ifDir; a
            // directory named like the requested file gives "".
            if (file.exists()
                    && ((ifDir && file.isDirectory()) || (!ifDir && !file
                    .isDirectory()))) {
                return result;
            } else {
                return "";
            }
        } else {
            return result;
        }
    }

    public static String getDirectoryByDirType() {
        return sdkStorageRoot + "wtimage/";
    }

    public static String getReadPath(String file) {
        // A null or empty name returns "" before any path is built.
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        return pathForName(file, false, true);
    }


    public static boolean isSdkStorageReady() {
        String sdCardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Only roots under external storage depend on mount state; a root elsewhere is always
        // reported ready.
        if (sdkStorageRoot.startsWith(sdCardPath)) {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        }
        return true;
    }

    private static boolean checkPermission(Context context) {
        if (context == null) {
            Log.e(TAG, "checkMPermission context null");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm
                .checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        context.getApplicationInfo().packageName));
        if (!permission) {
            Log.e(TAG, "without permission to access storage");
            return false;
        }
        return true;
    }

    public static boolean checkStorageValid(Context context) {
        if (hasPermission) {
            return true;
        } else {
            // The assignment caches the new result. Folders are created here only when permission
            // changes from denied to granted.
            if (hasPermission = checkPermission(context)) {
                Log.i(TAG, "get permission to access storage");
                createSubFolders();
            }
            return hasPermission;
        }
    }

}
