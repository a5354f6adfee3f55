/*
 * Static helpers used by a network-aware Android library: null-safe equality and hash combining,
 * creation of files and directories on external storage, sampled bitmap decoding, file copying, a
 * CJK character check, string joining and quiet stream closing. The network part has two paths:
 * isConnected reads the active network through the host context, while valiteNetwork checks an
 * activity's network and, when none is available, posts buildNetConfigDialog to that activity's UI
 * thread. The dialog relies on two shared static fields, a shown flag and a weak reference to the
 * activity that showed it. These keep a second prompt from stacking and let a flag left behind by
 * a dead activity be cleared.
 */
package com.aldelin.appcloud.lib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.aldelin.appcloud.lib.common.config.AldelinConfig;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Utils;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络内部请求使用
 */
public class NetwokInnerUtil {

    /**
     * Stops a second network dialog from stacking on the first. It is set after show() and cleared
     * by the two dialog buttons, or when the activity that showed the dialog is gone.
     */
    private static boolean flag_showNetDialog = false;
    /**
     * Weak, so a remembered dialog owner does not keep a finished activity in memory; it is read
     * only by isNetDialogOwnerAlive.
     */
    private static WeakReference<Activity> sNetDialogOwner;
    public static String sVersion;
    /**
     * Character class for U+4E00 to U+9FA5, the basic CJK Unified Ideographs range, used by
     * hasChineseChar.
     */
    private final static String regStr_chinese = "[\\u4e00-\\u9fa5]";

    /**
     * 判断内容是否为Null或空
     *
     * @param str
     * @return
     */

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Folds one more hash into a running value by multiplying by 37 and adding; for example
     * hashCode(17, 5) gives 17 * 37 + 5 = 634.
     */
    public static int hashCode(int previousHashCode, int hashCode) {
        return previousHashCode * 37 + hashCode;
    }

    /**
     * Maps true to 1 and false to 0 before folding, so hashCode(17, true) gives 630.
     */
    public static int hashCode(int previousHashCode, boolean val) {
        return hashCode(previousHashCode, val ? 1 : 0);
    }

    /**
     * 返回对象哈希值
     *
     * @param previousHashCode
     * @param obj              可以为null
     * @return
     */
    public static int hashCode(int previousHashCode, Object obj) {
        return hashCode(previousHashCode, obj != null ? obj.hashCode() : 0);
    }

    /**
     * 判断两个对象是否相等
     *
     * @param obj1 可以为null,如果一个为null,一个不为null,则返回false
     * @param obj2 可以为null
     * @return
     */
    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null ? true : false;
        }
        if (obj2 == null) {
            return false;
        }
        return obj1.equals(obj2);
    }


    /**
     * Two null arrays are equal; otherwise lengths must match and each pair is compared with the
     * null-safe equals above. Nested arrays are compared with Object.equals, which is reference
     * identity for arrays.
     */
    public static boolean equals(Object[] obj1, Object[] obj2) {
        if (obj1 == null) {
            return obj2 == null ? true : false;
        }
        if (obj2 == null || obj1.length != obj2.length) {
            return false;
        }
        for (int i = 0; i < obj1.length; i++) {
            if (!equals(obj1[i], obj2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在sdcard上创建指定path的文件,path例如/sdcard/file/folder01
     *
     * @param path
     * @return
     * @throws IOException
     */
    public static File creatNewFileInSdcard(String path) throws IOException {
        // Returns null instead of throwing when storage is unreadable, read-only or unmounted.
        if (!isExternalStorageMounted()) {
            System.out.println("sdcard unavailiable");
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        // A path with no "/" splits into one part and is rejected with an IOException.
        String[] dirs = path.split("/");
        if (dirs.length == 1) {
            throw new IOException("permission denied");
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())) {
            throw new IOException("SdCard unmounted or read-only");
        }

        String mksdCardPath = Environment.getExternalStorageDirectory().getPath();
        // Starts at the segment count of the storage root and stops before the last segment, the
        // file name. For root "/storage/emulated/0" (4 parts after split, the first one empty) and
        // path "/storage/emulated/0/a/b/c.txt" (7 parts), i runs 4 and 5, building
        // "/storage/emulated/0/a/b". This assumes the path begins with the root.
        for (int i = mksdCardPath.split("/").length; i < dirs.length - 1; i++) {
            mksdCardPath += "/" + dirs[i];
        }

        File makePath = new File(mksdCardPath);
        if (!makePath.exists()) {
            // A failed mkdirs or createNewFile gives null rather than an exception.
            if (!makePath.mkdirs()) {
                return null;
            }
        }
        File newFile = new File(path);
        if (!newFile.exists()) {
            if (!newFile.createNewFile()) {
                return null;
            }
        }
        return newFile;
    }

    /**
     * 外部存储是否可用
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageDirectory().canRead() && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)
                && !Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
    }

    public static final String getAppVersion(Context ctx) {//获取版本号
        return PackageCommonUtils.getPackageVersionName(ctx, ctx.getPackageName());
    }

    /**
     * @param source
     * @return
     */
    public static final boolean valiteNetwork(final Activity source) {

        // With no usable activity no check is made and true is returned, so callers go on as if
        // online.
        if (source == null || source.isFinishing()) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) source.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        // An active network that reports itself unavailable is treated the same as having no
        // network.
        if (ni == null || !ni.isAvailable()) {

            // The dialog must be built on the UI thread. As a result buildNetConfigDialog, and the
            // static flag it reads and writes, is only reached from that thread.
            source.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    buildNetConfigDialog(source);
                }

            });

            // Returns false at once; the dialog is shown later, when the posted runnable runs.
            return false;
        }
        return true;
    }

    /**
     * 提示配置网络
     */
    private static final void buildNetConfigDialog(final Activity source) {

        // A flag left set by an activity that finished or was destroyed would otherwise block
        // every later prompt.
        if (flag_showNetDialog && !isNetDialogOwnerAlive()) {
            flag_showNetDialog = false;
        }
        if (flag_showNetDialog || source == null) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(source);

        builder.setMessage("无法连接到网络，请在设置中开启!");
        builder.setTitle("网络错误");

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                flag_showNetDialog = false;
                // Opens data roaming settings when AldelinConfig.isMobileType() is true, and
                // wireless settings otherwise.
                String action = AldelinConfig.isMobileType() ? Settings.ACTION_DATA_ROAMING_SETTINGS
                        : Settings.ACTION_WIRELESS_SETTINGS;
                final Intent intent = new Intent(action);
                // NEW_TASK lets the settings screen start even if the source activity has finished
                // by the time the button is pressed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                source.startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                flag_showNetDialog = false;
            }
        });

        // Back cannot dismiss the dialog, so only the two buttons clear the flag while the owner
        // is alive.
        builder.setCancelable(false);

        builder.create().show();
        flag_showNetDialog = true;
        sNetDialogOwner = new WeakReference<Activity>(source);

    }

    private static boolean isNetDialogOwnerAlive() {
        Activity owner = sNetDialogOwner == null ? null : sNetDialogOwner.get();
        // Null when no dialog was ever shown or the activity has been garbage collected; both
        // count as not alive.
        return owner != null && !owner.isFinishing() && !owner.isDestroyed();
    }


    /**
     *
     * @param pathName
     * @param srcMaxSize
     *            源图最大允许容量
     * @param isTruncate
     *            是否采用RGB_565格式解码
     */
    public static Bitmap getResizeBitmap(String pathName, float srcMaxSize, boolean isTruncate) {
        if (isEmpty(pathName)) {
            Logger.d("The bitmap's path can not be null");
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // 首先不加载图片,仅获取图片尺寸
        opts.inJustDecodeBounds = true;
        // 此时返回的bitmap为null
        BitmapFactory.decodeFile(pathName, opts);

        float outWidth = opts.outWidth;
        float outHeight = opts.outHeight;
        float desWidth = outWidth;
        float desHeight = outHeight;
        float desSize = desWidth * desHeight;
        // Budget in pixels, treating each pixel as 4 bytes. For srcMaxSize 2 this is 2 * 1024 *
        // 1024 / 4 = 524288 pixels.
        float srcSize = srcMaxSize * 1024 * 1024 / 4;
        // Example: a 4000 x 3000 image is 12000000 pixels, so sample is about 22.9. Halved it is
        // about 11.4, above 8, so size becomes 12. A 2000 x 1500 image gives about 5.7, halved
        // 2.9, so size becomes 4.
        float sample = desSize / srcSize;// 计算最大的缩小比例
        int size = 1;
        // Any ratio above 1 yields at least 2. Size stays 1 when the image fits the budget.
        // BitmapFactory rounds a sample size of 12 down to a power of two.
        if (sample > 1) {
            sample /= 2;

            if (sample <= 2) {
                size = 2;
            } else if (sample <= 4) {
                size = 4;
            } else if (sample <= 8) {
                size = 8;
            } else {
                size = 12;
            }
        }

        // Must be reset, or the second decodeFile would again read only the bounds and return
        // null.
        opts.inJustDecodeBounds = false;

        // 采用RGB_565格式减少图片占用内存
        if (isTruncate) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        opts.inSampleSize = size;

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);

        return bitmap;
    }

    /**
     * 调用此方法自动创建不存在的目录
     *
     * @param path
     * @return
     */
    public static File makeDirs(String path) {
        if (isEmpty(path)) {
            throw new IllegalArgumentException("The path is unavailable");

        }
        // A bare name with no separator is rejected, the same as an empty path.
        if (!path.contains("/") && !path.contains("\\")) {
            throw new IllegalArgumentException("The path is unavailable");
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }

        // 剩下的目录需要再创建
        String extPare = Environment.getExternalStorageDirectory().getPath();
        // Cuts off the storage root prefix. A path outside the root is created directly.
        if (!path.startsWith(extPare)) {
            // The result of mkdirs is not checked here.
            file.mkdirs();
            return file;
        }
        path = path.substring(extPare.length(), path.length());

        // Backslashes are turned into "/" before splitting. Empty parts from a leading or doubled
        // separator are skipped below. For "/a//b" the parts are "", "a", "", "b", and only
        // "root/a" and "root/a/b" are created.
        String[] raw = path.replace("\\", "/").split("/");

        StringBuilder sb = new StringBuilder(path.length());

        sb.append(extPare);

        for (int i = 0; i < raw.length; i++) {
            String r = raw[i];
            if (r.trim().length() == 0) {
                continue;
            }
            sb.append("/").append(r);
            File temp = new File(sb.toString());
            if (!temp.exists()) {
                // Each level is made with a single mkdir and its result is ignored, so the
                // returned File may not exist if a step fails.
                temp.mkdir();
            }
        }
        return file;
    }

    /**
     * The destination comes first and the source second. A missing source returns quietly without
     * creating anything.
     */
    public static void copyFileFromFile(String dstFileName, String srcFileName) throws IOException {
        File file = new File(srcFileName);
        if (!file.exists()) {
            return;
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {

            File dstFile = new File(dstFileName);

            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }

            if (dstFile.exists()) {
                // Any existing destination is removed before the copy, so an old file is replaced,
                // not appended to.
                dstFile.delete();
            }

            in = new FileInputStream(srcFileName);
            fos = new FileOutputStream(dstFileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read reports end of stream with -1.
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            in.close();
            fos.close();
        } catch (FileNotFoundException e1) {
            // Open and copy errors are logged and rethrown to the caller.
            Logger.e(e1.getMessage());
            throw e1;
        } catch (IOException e) {
            Logger.e(e.getMessage());
            throw e;
        } finally {
            // The streams are closed again here, which also covers an exception thrown during the
            // copy. An IOException from close propagates to the caller.
            if (in != null) {
                in.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 判断是否有中文字符
     * @param str
     * @return true 有中文，false 没有中文
     */
    public static boolean hasChineseChar(String str) {
        // The pattern is compiled on every call. find succeeds on the first matching character
        // anywhere in the string.
        Pattern p = Pattern.compile(regStr_chinese);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 检测网络是否可用
     *
     * @return
     */
    public static boolean isConnected() {
        NetworkInfo ni = getActiveNetworkInfo();
        // True only when an active network exists and is connected. valiteNetwork tests
        // isAvailable instead.
        return ni != null && ni.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // Uses the host context from Utils, so no activity is needed, unlike valiteNetwork.
        ConnectivityManager cm = (ConnectivityManager) Utils.getHostContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 拼接字符串
     *
     * @param strs
     * @return
     */
    public static String buffer(String... strs) {
        StringBuffer str = new StringBuffer();
        // Strings are appended in argument order; StringBuffer appends a null element as the text
        // "null".
        for (String string : strs) {
            str.append(string);
        }
        return str.toString();
    }

    /**
     * 关闭io close
     * @param Closeables
     */
    public static void closeIO(Closeable... Closeables) {
        // A null array and null entries are skipped. A failed close is printed and the loop goes
        // on, so every remaining stream still gets a close attempt.
        if (Closeables == null) return;
        for (Closeable stream : Closeables) {
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
