/*
 * Shared helpers for grid item sizing, screen pixel dimensions (which GlideImageLoader uses for
 * its default bounds), toasts, a camera-capture intent, files under the external-storage camera
 * folder, and date formatting with caller-supplied patterns.
 */
package com.aldelin.cmm.app.newmobileoffice.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.cmm.app.newmobileoffice.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * Resolved once, when the class loads, from the external storage root plus /DCIM/Camera.
     */
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory()+"/DCIM/Camera";

    static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();
        int requestWidth = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        int requestSpace = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);
        // A width of 0 means the grid has not been laid out yet, so the screen width is used
        // instead.
        int gridWidth = gridView.getWidth() == 0 ? getScreenWidth(context) : gridView.getWidth();
        // Fits as many item-plus-spacing cells as the width allows, then shares out the width
        // minus the gaps between them. For example, 1080 px with 300 px items and 10 px spacing
        // gives 3 columns of (1080 - 20) / 3 = 353 px.
        int columns = gridWidth / (requestWidth + requestSpace);
        return (gridWidth - (requestSpace * (columns - 1))) / columns;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;

    }

    static void showShortTip(Context context, CharSequence msg) {
        showTip(context, msg, false);
    }

    static void showTip(Context context, CharSequence msg, boolean longTip) {
        Toast.makeText(context, msg, longTip ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    //获取startActivityForResult 打开系统相机的 intent
    public static Intent getTakePictureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this file Uri instead of returning it in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    //获取时间,格式如yyyy-MM-dd-HH-mm-ss
    public static String getTodayTime(String format) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }

    public static SimpleDateFormat getSimpleDateFormat(String format) {
        return new SimpleDateFormat(format);
    }


    public static File getFile(String name) {
        File file = new File(FILE_ROOT, name);
        // Creates any missing parent folders, but not the file itself.
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * 获取系统拍照的根目录
     */
    static String getCameraPath(){
        // Relative to the external storage root, matching the tail of FILE_ROOT.
        return "/DCIM/Camera";
    }
}
