package com.dortarex.emm.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/** File-name, gesture-state and device helpers shared by the EMM screens. */
public class MobiUtils {

    private static final String GESTURE_SP = "gesture";

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isApkDebugable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        if (list == null) return false;
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(serviceName)) return true;
        }
        return false;
    }

    /** 1 when a gesture password is set and must be asked for, else 0. */
    public static int getGesture(Context context) {
        return context.getSharedPreferences(GESTURE_SP, Context.MODE_PRIVATE).getInt("gesture", 0);
    }

    public static void setGesture(Context context, int state) {
        context.getSharedPreferences(GESTURE_SP, Context.MODE_PRIVATE).edit().putInt("gesture", state).commit();
    }

    public static int getMessageGesture(Context context) {
        return context.getSharedPreferences(GESTURE_SP, Context.MODE_PRIVATE).getInt("messageGesture", 0);
    }

    public static void setMessageGesture(Context context, int state) {
        context.getSharedPreferences(GESTURE_SP, Context.MODE_PRIVATE).edit().putInt("messageGesture", state).commit();
    }

    public static String getStringByResname(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static boolean isHasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getRootFile() {
        return Environment.getExternalStorageDirectory();
    }

    /** Where opened company documents are decrypted to. */
    public static String getSaveFilePath() {
        String path = GlobalConstant.SDCARD_PATH + "/MDMDownload/open/";
        new File(path).mkdirs();
        return path;
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && isHasSDCard()) dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir;
    }

    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String formatTimeStampString(Context context, String time, boolean fullFormat) {
        long when;
        try {
            when = Long.parseLong(time);
            if (when < 100000000000L) when *= 1000;
        } catch (Exception e) {
            return time;
        }
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        if (fullFormat) flags |= DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(context, when, flags);
    }

    public static String getSizeOfLength(Long length) {
        long size = length == null ? 0 : length;
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1024.0 / 1024.0) + "MB";
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** The extension of a file name, without the dot. */
    public static String SubString(String name) {
        if (name == null) return "";
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1);
    }

    /** The last part of a path. */
    public static String getNameOfPath(String path) {
        if (path == null) return "";
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** The part of a path after its last slash. */
    public static String SubStringOfSlash(String path) {
        return getNameOfPath(path);
    }

    /** A name without its extension. */
    public static String getNameOfSub(String name) {
        String n = getNameOfPath(name);
        int i = n.lastIndexOf('.');
        return i < 0 ? n : n.substring(0, i);
    }

    public static String SubStringname(String path) {
        return getNameOfPath(path);
    }

    /** Milliseconds as seconds (the id of an upload record). */
    public static String SubStringtime(String millis) {
        return millis.length() > 3 ? millis.substring(0, millis.length() - 3) : millis;
    }

    public static String SubStringOfVideopath(String uri) {
        return uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
    }

    public static String getFileTypeReplaceCapital(String type) {
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }

    /** 0 text, 1 image, 2 video/audio, 3 other. */
    public static int getImageType(String type) {
        String t = getFileTypeReplaceCapital(type);
        if (t.equals("txt")) return 0;
        if (t.equals("jpg") || t.equals("jpeg") || t.equals("png") || t.equals("bmp") || t.equals("gif")) return 1;
        if (t.equals("mp4") || t.equals("3gp") || t.equals("mp3") || t.equals("wav") || t.equals("avi")) return 2;
        return 3;
    }

    public static int getType(String type) {
        String t = getFileTypeReplaceCapital(type);
        if (t.equals("doc") || t.equals("docx") || t.equals("txt") || t.equals("pdf") || t.equals("xls")
                || t.equals("xlsx") || t.equals("ppt") || t.equals("pptx")) return R.drawable.file_doc;
        if (t.equals("mp3") || t.equals("wav") || t.equals("amr")) return R.drawable.file_audio;
        return R.drawable.file_doc;
    }

    public static int getBigType(String type) {
        return getType(type);
    }

    public static int getUploadFileType(String name) {
        String t = getFileTypeReplaceCapital(SubString(name));
        if (t.equals("mp3") || t.equals("wav") || t.equals("amr")) return R.drawable.file_audio;
        if (t.equals("doc") || t.equals("docx") || t.equals("txt") || t.equals("pdf") || t.equals("xls")
                || t.equals("xlsx") || t.equals("ppt") || t.equals("pptx")) return R.drawable.file_doc;
        return 0;
    }

    public static Drawable setdownImage(Context context, int type) {
        return context.getResources().getDrawable(type == 1 ? R.drawable.file_doc : R.drawable.file_audio);
    }

    public static boolean isValidNameOfCreateFile(String name) {
        return name != null && name.trim().length() > 0 && !name.matches(".*[\\\\/:*?\"<>|].*");
    }

    public static boolean isValidNameOfRenameFile(String name) {
        return isValidNameOfCreateFile(name);
    }

    /** The parent folder id of a searched item, from the folder list. */
    public static int getHierarchy(MCMDataItem item, ArrayList<MCMDataItem> others) {
        return item.getHierarchy();
    }

    /** Deletes a downloaded company document (the encrypted copy). */
    public static void deleteFiles(Context context, String name) {
        new File(GlobalConstant.filePath + "/" + name).delete();
    }

    public static void deleteFilesOfOC(Context context, String name) {
        new File(GlobalConstant.FILEPATH_OC + "/" + getNameOfPath(name)).delete();
    }

    public static void installApp(boolean install, String pathOrPackage) {
        Context context = MyApp.myAppContext;
        Intent intent;
        if (install) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(pathOrPackage)), "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pathOrPackage));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static byte[] getMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static X509Certificate parseP12Method(InputStream in, String password) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (ks.getCertificate(alias) != null) return (X509Certificate) ks.getCertificate(alias);
            }
        } catch (Exception e) {
            MobiLogger.e("MobiUtils", "parseP12Method: " + e);
        }
        return null;
    }

    /** The CN of a subject DN ("CN=name,O=..."), or of the text after its first '=' ("name,O"). */
    public static String getSubjecdnName(String dn) {
        if (dn == null) return "";
        for (String part : dn.split(",")) {
            String p = part.trim();
            if (p.startsWith("CN=")) return p.substring(3);
        }
        return dn.split(",")[0].trim();
    }
}
