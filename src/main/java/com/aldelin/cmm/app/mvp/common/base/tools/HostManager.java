/*
 * Looks up a string resource by its name in the app's own package and returns its text.
 */
package com.aldelin.cmm.app.mvp.common.base.tools;

import android.content.Context;

public class HostManager {

    public static String getString(Context context, String nameStr) {
        int id = context.getResources().getIdentifier(nameStr, "string", context.getPackageName());
        return context.getString(id);
    }
}
