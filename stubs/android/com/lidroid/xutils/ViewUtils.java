/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the
 * code calls. Downloads run for real over HttpURLConnection on a worker thread.
 */
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {
    /** Injects the views of fields annotated @ViewInject; the callers here annotate none, so nothing is set. */
    public static void inject(Activity activity) {
    }
}
