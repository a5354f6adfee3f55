/*
 * Helpers for Android UI work: colouring the status bar, finding this app's drawable id by name,
 * and turning colour strings into packed colour ints. Three-digit "#RGB" colour strings are
 * expanded before parsing.
 */
package com.aldelin.appcloud.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.regex.Pattern;

/**
 * UI 相关工具类
 */
public class UiUtils {
    /**
     * A static scratch buffer reused by parseColor and cleared before each use.
     */
    private static StringBuffer buffer = new StringBuffer();

    /**
     * 设置状态栏颜色
     * @param mActivity
     * @param color
     */
    public static void setStatusBarColor(Activity mActivity, int color) {
        Window window = mActivity.getWindow();
        // Below API 21 the method does nothing. Clearing the translucent flags and adding the
        // bar-background flag is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //改变系统UI的显示，通过flag来标识
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);

        }
    }

    /**
     * 通过资源名字找到资源id
     * @param context
     * @param drawableName
     * @return 资源id，找不到时为0
     * @throws PackageManager.NameNotFoundException
     */
    public static int getDrawableId(Context context, String drawableName) throws PackageManager.NameNotFoundException {
        // Resources are resolved against the app's own package, so only this application's
        // drawables are found. getIdentifier returns 0 when the name has no match.
        Resources resources = context.getPackageManager().getResourcesForApplication(context.getPackageName());
        return resources.getIdentifier(drawableName, "drawable",context.getPackageName());
    }

    public static int parseColor(String color){
            if(!TextUtils.isEmpty(color)) {
                // Color.parseColor does not accept the short "#RGB" form, so it is expanded by
                // doubling each digit: for example "#f0a" becomes "#ff00aa".
                Pattern pattern = Pattern.compile("^#[0-9A-Fa-f]{3}$");
                if (pattern.matcher(color).matches()) {
                    // Clearing the buffer keeps text from an earlier call out of this result.
                    buffer.setLength(0);
                    buffer.append(color.charAt(0));
                    for (int i = 1; i <= 3; i++) {
                        buffer.append(color.charAt(i));
                        buffer.append(color.charAt(i));
                    }
                    return Color.parseColor(buffer.toString());
                }else {
                    // Other strings go straight to Color.parseColor. An unknown format throws, and
                    // the exception is caught and mapped to 0.
                    try {
                        return Color.parseColor(color);
                    }catch (Exception e){
                        e.printStackTrace();
                        return 0;
                    }
                }
            }
        // Null or empty input also gives 0. That is the same value as a parse failure and as fully
        // transparent black, so callers cannot tell these cases apart.
        return 0;
    }
}
