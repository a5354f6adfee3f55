/*
 * Builds the update server URLs from the static host and port, and returns the app's internal
 * files directory path.
 */
package app.scan;

import android.content.Context;

public class UpdateUrls {

    /**
     * Host and port are public and mutable, so any change affects every URL built afterwards.
     */
    public static String host = "203.0.113.10";
    public static String port = "8880";
    private static String UPDATE = "/update";
    private static String patch = "bm/";


    public static String getBaseUrl() {
        return "http://" + host + ":" + port;
    }

    public static String getUpdateUrl() {
        return getBaseUrl() + UPDATE;
    }

    public static String getPatchUrl(String file) {
        // For file "x", this gives the base URL followed by "/update/bm/x.zip".
        return getUpdateUrl() + "/" + patch + file + ".zip";
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns exactly the same value as getUpdateUrl.
     */
    public static final String getDefaultUpdateUrl() {
        return getUpdateUrl();
    }
}
