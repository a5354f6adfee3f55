/*
 * Maps device files to pseudo URLs and back, so a web view can request local files through a URL
 * prefix and have them served from disk. The prefix, or sign, is built from a shared scheme, an
 * optional host and the fixed key. checkHost and setHost change that shared state, and every other
 * method builds or strips the prefix from it, so host setup must come before URLs are built or
 * resolved.
 */
package com.aldelin.appcloud.h5container.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.aldelin.appcloud.h5container.ability.utils.FileTypeUtils;
import com.aldelin.appcloud.h5container.sdk.model.MyWebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class H5LocalResourceHelper {
    private static String key = "tqresource";
    private static String host = "";//如“192.168.0.1:8080"
    private static String scheme = "http";

    private static String getLocationResourceSign() {
        if (TextUtils.isEmpty(host)) {
            //设备上没有服务器，下面的只是拼接固定格式数据，服务器没有也无所谓
            return scheme + "://" + key;
        } else {
            return scheme + "://" + host + "/" + key;
        }
    }

    /**
     * Returns null for an empty URL, a URL without a path, or a file that does not exist.
     * Otherwise the opened stream is handed to the response and is not closed here.
     */
    public static MyWebResourceResponse getLocalResource(String localUrl) {//需要在线程中调用
        if (TextUtils.isEmpty(localUrl)) {
            return null;
        }

        long start = System.currentTimeMillis();
        String key = Uri.parse(localUrl).getPath();//获取除去参数以外的url
        if (key == null) {
            return null;
        }

        String fileUrl = localUrl.split("[?#]", 2)[0];
        File localFile = new File(fileUrl.replace(getLocationResourceSign(), ""));
        if (!localFile.exists()) {
            return null;
        }

        try {
            String path = localFile.getPath();
            if (path == null) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            // The MIME type comes from the file path, and the charset is always given as utf-8.
            String contentType = FileTypeUtils.getMIMEType(path);
            return new MyWebResourceResponse(contentType, "utf-8", fileInputStream);
        } finally {
            long cost = System.currentTimeMillis() - start;
            // Lookups slower than 10 ms are logged under an empty tag, whether a response or null
            // is returned.
            if (cost > 10) {
                Log.e("", key + " cost time:" + cost);
            }
        }
    }

    public static String uri2ResourceUrl(Context context, Uri uri) {
        StringBuilder url = new StringBuilder();
        url.append(getLocationResourceSign());
        String path = getPath(context, uri);
        if (path == null) {
            return null;
        }
        if (path != null && !path.startsWith(File.separator)) {
            path = File.separator + path;
        }
        url.append(path);
        return url.toString();
    }

    /**
     * Reverse of uri2ResourceUrl: it returns the local path only when the URL starts with the
     * current sign and the file exists, and null otherwise.
     */
    public static String resourceUrl2Path(String resourceUrl) {
        if (isResourceUrl(resourceUrl)) {
            File localFile = new File(resourceUrl.split("[?#]", 2)[0].replace(getLocationResourceSign(), ""));
            if (localFile.exists()) {
                return Uri.fromFile(localFile).getPath();
            }
        }
        return null;
    }

    /**
     * content URIs are read from the _data column of the first row. Any exception during the
     * query, a null cursor included, gives null, and so does an empty cursor. file URIs return
     * their path, and any other scheme gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] proj = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    public static boolean isResourceUrl(String url) {
        return url.startsWith(getLocationResourceSign());
    }

    public static void setHost(String host) {
        H5LocalResourceHelper.host = host;
    }

    public static boolean hasHost() {
        return !TextUtils.isEmpty(host);
    }

    public static void checkHost(String localUrl) {
        try {
            Uri uri = Uri.parse(localUrl);
            if (uri == null) {
                return;
            }
            if ("http".equals(uri.getScheme())) {
                scheme = "http";
            } else if ("https".equals(uri.getScheme())) {
                scheme = "https";
            } else {
                return;
            }
            if (uri.getHost() == null) {
                return;
            }
            String port = uri.getPort() == -1 ? "" : (":" + uri.getPort());
            setHost(uri.getHost() + port);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
