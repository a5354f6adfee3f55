/*
 * Looks up resource IDs by name at runtime in the app's own package, with each method fixing one
 * resource type; getIdentifier returns 0 when no resource of that type and name exists.
 */
package com.dortarex.emm.tools;

import android.content.Context;

public class ResourceUtils {


    public static int getLayoutId(Context context, String mResId) {
        // The name is the bare entry name, such as "main" for the layout named main.
        return context.getResources().getIdentifier(mResId, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String mResId) {
        return context.getResources().getIdentifier(mResId, "string", context.getPackageName());
    }


    public static int getDrawableId(Context context, String mResId) {
        return context.getResources().getIdentifier(mResId, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String mResId) {
        return context.getResources().getIdentifier(mResId, "id", context.getPackageName());
    }

}
