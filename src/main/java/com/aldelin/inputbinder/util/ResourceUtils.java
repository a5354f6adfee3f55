package com.aldelin.inputbinder.util;

import android.content.Context;

public class ResourceUtils {
    /**
     * 按名称查找id资源
     *
     * @param context 当前Context
     * @param name id名
     * @return 对应的资源id
     */
    public static int findIdByName(Context context, String name) {
        // Returns 0 when no id resource with this name exists in the app's package.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
