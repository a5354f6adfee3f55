package com.dortarex.emm.tools;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiMDMDBAdapter;
import com.dortarex.emm.model.MDMNotification;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.receiver.MyDeviceAdminReceiver;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.shield.AntiVirus.MySAXHandler;
import com.dortarex.shield.AntiVirus.SoftwareInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/** Preferences, dialogs, digests, permission screens and scans used across the EMM client. */
public class CommonFunc {

    private static ProgressDialog progressDialog;

    // ---- preferences ----
    public static String GetStringPreferences(Context context, String key, String prefName, String def) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void SetStringPreferences(Context context, String key, String prefName, String value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static Boolean GetBooleanPreferences(Context context, String key, String prefName, boolean def) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void SetBooleanPreferences(Context context, String key, String prefName, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static int GetIntPreferences(Context context, String key, String prefName, int def) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void SetIntPreferences(Context context, String key, String prefName, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static long GetLongPreferences(Context context, String key, String prefName, long def) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void SetLongPreferences(Context context, String key, String prefName, long value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    // ---- digests and coding ----
    public static String encodeByMD5(String s) {
        return EncDecUtils.encMD5_32(s == null ? "" : s);
    }

    public static String b2bMD5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String RC4(String data, byte[] key) {
        try {
            return new String(EncDecUtils.rc4Method(key, data.getBytes("UTF-8")), "ISO-8859-1");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encBase64(String data) {
        try {
            return Base64.encodeToString(data.getBytes("ISO-8859-1"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] getBytesFromFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** The name part of "path/name". */
    public static String spliteStr(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    // ---- time, locale, system ----
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static String getLocale() {
        Locale l = Locale.getDefault();
        return l.getLanguage() + "_" + l.getCountry();
    }

    public static int GetSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static byte[] getInstalledAPKSignature(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            return info.signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static SoftwareInfo ParseXML(Context context, String xml) {
        try {
            MySAXHandler handler = new MySAXHandler();
            SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
            return handler.GetSoftwareInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** Asks the update server whether a newer version of the package exists. */
    public static boolean GetUpdateAPKURL(Context context, String url, String packageName, String version) {
        String ret = HttpManager.HttpGetData(url + "?package=" + packageName + "&version=" + version);
        return ret != null && ret.contains("true");
    }

    /** Reports the state of an app download to the server (type, state). */
    public static void upLoadThread_Push(final String type, final String state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject o = new JSONObject();
                    o.put("udid", PhoneBasicInfoUtils.getToken(MyApp.myAppContext));
                    o.put("type", type);
                    o.put("state", state);
                    HttpManager.postDataReturnString(CommonDefine.GET_APP_URL(), o.toString());
                } catch (Exception e) {
                    MobiLogger.e("CommonFunc", "upLoadThread_Push " + e);
                }
            }
        }).start();
    }

    public static int getMessageUnRead(Context context) {
        MobiMDMDBAdapter db = new MobiMDMDBAdapter(context);
        db.openDB();
        List<MDMNotification> list = db.getAllNotification();
        db.closeDB();
        int n = 0;
        for (MDMNotification m : list) if (m.getStatus() == 0) n++;
        return n;
    }

    // ---- dialogs ----
    public static void ShowOrCancleDialog(Context context, boolean show, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (show) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    public static void showWarningDialog(Context context, String msg) {
        showWarningDialog(context, msg, null);
    }

    public static void showWarningDialog(Context context, String msg, SweetAlertDialog.OnSweetClickListener ok) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.INFORMATION))
                .setContentText(msg).setConfirmClickListener(ok).show();
    }

    public static void showWarningDialogWithOkAndCancelButtom(Context context, String msg,
            SweetAlertDialog.OnSweetClickListener cancel, SweetAlertDialog.OnSweetClickListener ok) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.INFORMATION))
                .setContentText(msg).showCancelButton(true).setCancelClickListener(cancel)
                .setConfirmClickListener(ok).show();
    }

    public static void showDialogWithOkButton(Context context, String title, String msg,
            SweetAlertDialog.OnSweetClickListener ok) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(title).setContentText(msg)
                .setConfirmClickListener(ok).show();
    }

    public static void showDialogWithOkAndCancelButtom(Context context, String title, String msg,
            SweetAlertDialog.OnSweetClickListener ok) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(title).setContentText(msg)
                .showCancelButton(true).setConfirmClickListener(ok).show();
    }

    public static void showInfoDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setTitle(R.string.INFORMATION).setMessage(msg)
                .setPositiveButton(R.string.OK, null).show();
    }

    /** A system alert window, shown from a receiver (no activity). */
    public static void ShowAlert(Context context, String title, String msg, int iconType, int buttons) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.OK, null).create();
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    public static void showNotification(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.app_name)).setContentText(new File(apkPath).getName())
                .setContentIntent(pi).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(apkPath.hashCode(), n);
    }

    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // ---- permissions the EMM needs ----
    public static boolean isOpenUsageStats(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void openUsageStats(Context context) {
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static boolean isOpenAccessibility(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> list = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : list) {
            if (info.getId() != null && info.getId().startsWith(context.getPackageName())) return true;
        }
        return false;
    }

    public static void openAccessibility(Context context) {
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /** Uninstall is forbidden while the app is an active device administrator. */
    public static boolean isForbidUninstall(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm.isAdminActive(new ComponentName(context, MyDeviceAdminReceiver.class));
    }

    public static void forbidUninstall(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, MyDeviceAdminReceiver.class));
        context.startActivity(intent);
    }

    public static void forbidFunc(Context context) {
        forbidUninstall(context);
    }

    public static void openSystemAlertWindow(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    /** Opens the system screen for the app's auto-start (type 1) or its details. */
    public static void jumpStartInterface(Context context, int type) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- scans (through the antivirus engine) ----
    public static String FullScan(Context context, String uuid, long time, boolean upload) {
        return scan(context, uuid, time, true);
    }

    public static String FastScan(Context context, String uuid, long time, boolean upload) {
        return scan(context, uuid, time, false);
    }

    /** Scans the installed apps (and, for a full scan, their files) and returns the result as JSON. */
    private static String scan(Context context, String uuid, long time, boolean full) {
        JSONObject result = new JSONObject();
        try {
            JSONArray virus = new JSONArray();
            ShieldHelper helper = ShieldHelper.getInstance();
            PackageManager pm = context.getPackageManager();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                AntiInfo anti = full && info.applicationInfo != null
                        ? helper.scanFile(info.applicationInfo.sourceDir) : helper.scanPkg(context, info.packageName);
                if (anti != null) {
                    JSONObject v = new JSONObject();
                    v.put("package", info.packageName);
                    v.put("name", anti.getName());
                    v.put("level", anti.getLevel());
                    virus.put(v);
                }
            }
            result.put("CommandUUID", uuid);
            result.put("time", getTime(time));
            result.put("type", full ? "full" : "fast");
            result.put("virus", virus);
        } catch (Exception e) {
            MobiLogger.e("CommonFunc", "scan " + e);
        }
        return result.toString();
    }
}
