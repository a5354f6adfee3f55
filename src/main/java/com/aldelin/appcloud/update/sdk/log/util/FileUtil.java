/*
 * File helpers for the upgrade log: locating and creating the log directory under external
 * storage, making sure a directory exists, deleting a file, and appending a line to a file.
 * getLogPath returns a directory string that write accepts as its path argument, with the file
 * name passed separately.
 */
package com.aldelin.appcloud.update.sdk.log.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    private static String LogPath = "/aldelin/appcloud/upgradelog";

    private static String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * 判断文件夹是否存在，不存在时创建
     *
     * @param path 文件路径
     * @return 存在或创建成功返回true，否则false
     */
    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only existence is checked, so a path that already exists as a regular file also returns
        // true; for a missing path the result is whether mkdirs created it.
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 删除文件，删除失败时抛出异常
     *
     * @param file 待删除的文件
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        // A missing file counts as already deleted; only a failed delete of an existing file
        // throws, unchecked, so callers need no throws clause.
        if (file.exists()) {
            if (!file.delete()) {
                throw new RuntimeException(file.getAbsolutePath() + " doesn't be deleted!");
            }
        }
    }

    public static String getLogPath(){
        // The result is the storage root followed by /aldelin/appcloud/upgradelog; replace
        // collapses a doubled slash formed if the root ends with one. The mkdirs result is not
        // checked, so the returned path may name a directory that does not exist.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+LogPath;
        File file = new File(path.replace("//","/"));

        if(!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 向文件追加一行内容
     * @param path 目录
     * @param fileName 文件名
     * @param content 内容
     */
    public static void write(String path,String fileName,String content){
        File logFile = new File(path,fileName);
        BufferedWriter bw = null;
        try {
            // The true flag opens in append mode, so each call adds one line after existing
            // content; a missing directory raises FileNotFoundException, which is only printed.
            bw = new BufferedWriter(new FileWriter(logFile,true));
            bw.write(content);
            bw.newLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(bw != null){
                try {
                    // The nested finally closes the writer even if flush throws; an IOException
                    // from either is printed, so write never reports failure to its caller.
                    try {
                        bw.flush();
                    } finally {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
