/*
 * Static helpers for the gallery: sizing grid items to fill a width, screen metrics, toasts, a
 * camera capture intent that writes to a given file, date formatting, and file paths under the
 * camera folder of external storage.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.cmm.app.mvp.common.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
    /**
     * 相机目录
     */
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory() + getCameraPath();


    static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();
        //设置要求的item宽
        int W = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        //item 的水平间距
        int V_SPACING = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);
        int screenWidth;
        // A grid that has not been laid out yet reports width 0, so the screen width stands in.
        if (gridView.getWidth() == 0) {
            screenWidth = getScreenWidth(context);
        } else {
            screenWidth = gridView.getWidth();
        }
        //列数
        int COLUMN_NUM = Math.max(1, (screenWidth) / (W + V_SPACING));
        //实际的Item宽度
        int itemWidth = (screenWidth - V_SPACING * (COLUMN_NUM - 1)) / COLUMN_NUM;

        return itemWidth;

    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static void showShortTip(Context context, CharSequence msg) {
        showTip(context, msg, false);
    }

    static void showTip(Context context, CharSequence msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static android.content.Intent getTakePictureIntent(File tempFile) {
        android.content.Intent intent = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is told to write its image to tempFile, passed as a file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        return intent;
    }

    public static String getTodayTime(String pattern) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // A new formatter is built on each call in the default locale, so no instance is shared
        // between callers.
        return new SimpleDateFormat(pattern);
    }

    public static File getFile(String title) {
        File file = new File(FILE_ROOT, title);
        // This creates FILE_ROOT and any folders named inside title; the file itself is not
        // created here.
        file.getParentFile().mkdirs();
        return file;
    }

    static String getCameraPath() {
        return "/DCIM/Camera";
    }
}
