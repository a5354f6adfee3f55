package com.aldelin.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileUtils {

    private static final Set<String> PHOTO_TYPES = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "bmp", "gif", "webp"));
    private static final Set<String> SOUND_TYPES = new HashSet<>(Arrays.asList(
            "mp3", "amr", "wav", "aac", "m4a", "3gpp", "3gp", "ogg"));
    /** Longest side of a bitmap from getResizeBitmap. */
    private static final int MAX_BITMAP_SIDE = 1280;

    /**
     * Opens a local file, or a web address, with the app the system picks for its type.
     */
    public static void openFile(Context context, String path) {
        if (path == null || path.length() == 0) {
            Tip.show("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String mime = getMimeType(path);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            intent.setData(Uri.parse(path));
        } else {
            File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            if (!file.exists()) {
                Tip.show("文件不存在");
                return;
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mime);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Tip.show("没有可以打开该文件的应用");
        }
    }

    public static boolean isPhoto(String name) {
        return PHOTO_TYPES.contains(getExtension(name));
    }

    public static boolean isSound(String name) {
        return SOUND_TYPES.contains(getExtension(name));
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Creates the folder and its parents when missing. */
    public static File makeDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** E.g. 1536 gives "1.50KB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "MB";
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The image at path, scaled down by powers of two until its longer side is at most 1280. */
    public static Bitmap getResizeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_BITMAP_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Copies the asset assetName to destPath. */
    public static void copyFileFromAsset(String destPath, String assetName, AssetManager assets) throws IOException {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        }
    }

    /** The file's text, read as UTF-8. */
    public static String readTxtFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String getExtension(String name) {
        if (name == null) return "";
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String getMimeType(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return mime == null ? "*/*" : mime;
    }
}
