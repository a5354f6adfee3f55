/*
 * Finds crash and error log files under the log cache directory and uploads them as one multipart
 * form, together with user and client-version fields. checkUploadFailureFile collects files
 * recursively through getFiles and passes them to upLoadErrorFile. upLoadErrorFile keeps only
 * non-empty txt or log files modified after the last successful upload time stored in
 * UserPreferences. The hasCrash flag is cleared when nothing is left to send. saveCrashLogToFile
 * writes reports into a crash subdirectory under the scanned directory, so the next scan picks
 * them up.
 */
package com.aldelin.cmm.lib.framework.log;

import com.aldelin.android.lib.kernel.network.retrofit.RetrofitServiceManager;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.log.api.LogUploadApi;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.pat.common.FrameworkAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 错误日志上传工具类
 */
public class ErrorLogUtil {
    private UserPreferences userPreferences;
    private LogUploadApi api;

    /**
     * Both fields come from app-wide singletons when the object is built.
     */
    public ErrorLogUtil() {
        userPreferences = new UserPreferences(FrameworkAppContext.getContext());
        api = RetrofitServiceManager.INSTANCE.create(LogUploadApi.class);
    }

    public void checkUploadFailureFile() {
        /* 错误日志保存路径 */
        File dirPath = new File(getErrorLogFileDir());
        if (!dirPath.exists()) {
            if (!dirPath.mkdirs()) {
                // If the directory cannot be created, the method returns without changing the
                // hasCrash flag.
                return;
            }
        }
        /* 获取该文件夹下所有错误文件 */
        ArrayList<File> fileList = new ArrayList<File>();
        getFiles(fileList, dirPath.getAbsolutePath());
        File[] files = fileList.toArray(new File[0]);
        if (files == null || files.length <= 0) {
            // An empty directory tree means nothing is pending, so the crash flag is cleared.
            userPreferences.setHasCrash(false);
            // 错误日志上传结束
            return;
        }
        TQLogUtils.e("有" + files.length + "个错误日志文件未上传");
        // Every file found, whatever its subdirectory, is sent under the single name "crash.txt".
        upLoadErrorFile(files, "crash.txt");
    }

    public void stopUploadErrorLogFile() {
    }

    public void upLoadErrorFile(File[] files, String errorLogsName) {
        /* 过滤出txt格式文件并且上次上传成功后新增的 */
        List<File> filterdFileList = new ArrayList<File>();
        // A file modified at or before this time counts as already sent; with a stored time T, a
        // file modified at T is skipped and one modified at T+1 is kept.
        long crashLastPostSuccess = userPreferences.getCrashLastPostSuccess();
        for (File f : files) {
            if (f.isFile() && f.exists()) {
                if ((f.length() <= 0)) {
                    continue;
                }
                // The suffix test has no dot, so a name such as "mytxt" also passes.
                if (!(f.getName().endsWith("txt") || f.getName().endsWith("log"))) {
                    continue;
                }
                if (f.lastModified() <= crashLastPostSuccess) {
                    continue;
                }
                filterdFileList.add(f);
            }
        }
        // hasCrash is cleared here only when no file passes the filter; a successful upload does
        // not clear it.
        if (filterdFileList.size() <= 0) {
            userPreferences.setHasCrash(false);
            return;
        }
        /* 上传参数 */
        HashMap params = new HashMap();
        // User fields are added only when a member is cached; otherwise the form carries only the
        // device and date fields.
        if (MemberCache.getInstance().userNotEmpty()) {
            User user = MemberCache.getInstance().getMember().getUser();
            params.put("user.id", user.getId().toString());
            params.put("user.name", user.getName());
            params.put("mobileErrorLogs.orgId", user.getOrganization().getId
                    ().toString());
        }
        MobileUserInfo mobileUserInfo = ActivityUtils.getMobileUserInfo(FrameworkAppContext.getContext(), true);
        params.put("mobileErrorLogs.mobileVersion", mobileUserInfo.getClientVersion
        ());
        params.put("mobileErrorLogs.mobileInnerVersion", mobileUserInfo
                .getMobileInnerVersion());
        // occurDate is the time of this call, not the time the file was modified.
        params.put("mobileErrorLogs.occurDate", TimeUtils.getSimpleDate());
        params.put("mobileErrorLogs.errorLogsName", errorLogsName);
        // The fields and the log files go as one multipart form; a sent batch moves the
        // last-success time past its files. It waits for the answer, so a crashing thread sends
        // before the process ends.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object key : params.keySet()) {
            // String.valueOf turns a null value into the text "null" instead of throwing.
            body.addFormDataPart(key.toString(), String.valueOf(params.get(key)));
        }
        for (File f : filterdFileList) {
            // Each file becomes its own part under the shared field name "file" and keeps its own
            // filename.
            body.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("text/plain"), f));
        }
        // On error the stack trace is printed and the stored time stays unchanged, so the same
        // files pass the filter again on the next call.
        api.addMobileErrorLogs(body.build()).subscribeOn(Schedulers.io()).blockingSubscribe(
                s -> userPreferences.setCrashLastPostSuccess(System.currentTimeMillis()),
                Throwable::printStackTrace);
    }

    /**
     * 字符串转对象
     */
    private List<ErrorLog> stringToObject(String str) {
        List<ErrorLog> errorLogList = null;
        try {
            if (str != null) {
                Type type = new TypeToken<List<ErrorLog>>() {
                }.getType();
                errorLogList = new GsonBuilder().create().fromJson(str, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null input or a Gson failure gives an empty list, never null.
        return errorLogList == null ? new ArrayList<ErrorLog>() : errorLogList;
    }

    /**
     * 获取错误日志文件保存目录
     */
    public static String getErrorLogFileDir() {
        // The crash directory lies inside this one, so the recursive scan also covers saved crash
        // files.
        return TQPathUtils.CACHE_PATH_LOG + "error" + File.separator;
    }

    public static String getCrashLogFileDir() {
        return getErrorLogFileDir() + "crash" + File.separator;
    }

    /**
     * 保存
     *
     * @return 保存的文件路径
     */
    public static String saveCrashLogToFile(StringBuilder errorSb,
                                            String activityName) {
        /* 生成错误日志文件 */
        String time = TimeUtils.getSimpleDate("yyyy-MM-dd-HH-mm-ss");
        // The ".txt" suffix lets upLoadErrorFile's filter accept the file.
        String fileName = "crash-" + time + "-" + activityName + ".txt";
        try {
            /* 保存的目录 */
            File filePath = new File(ErrorLogUtil.getErrorLogFileDir() + "crash" + File.separator);
            if (!filePath.exists()) {
                if (!filePath.mkdirs()) {
                    return null;
                }
            }

            File errorFile = new File(filePath, fileName);
            // Opening with append set to false overwrites a file of the same name, for example two
            // crashes in the same second from the same activity. getBytes uses the platform
            // default charset.
            try (FileOutputStream fos = new FileOutputStream(errorFile, false)) {
                fos.write(errorSb.toString().getBytes());
            }
            TQLogUtils.e("保存错误到文件:" + errorFile.getPath());
            return errorFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to create the directory or write the file gives null instead of a path.
        return null;
    }

    private void getFiles(ArrayList<File> filePathes, String pathString) {
        File test = new File(pathString);
        File[] files = test.listFiles();
        if (files == null) {
            // listFiles returns null when the path is not a directory or cannot be read; this is
            // treated as empty.
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                filePathes.add(f);
            } else if (f.isDirectory()) {
                // Recursing into subdirectories collects files at any depth.
                getFiles(filePathes, f.getAbsolutePath());
            }
        }
    }
}
