/*
 * Static helpers for the gallery: grid column sizing, screen dimensions, toasts, camera capture
 * intents, date formatting and files under the camera folder on external storage. FILE_ROOT is
 * computed once, when the class loads, from the external storage directory plus /DCIM/Camera.
 */
package com.aldelin.cmm.app.highrisk.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.cmm.app.highrisk.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    //选择图片界面打开照相机保存图片的目录
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory() + getCameraPath();

    static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();
        int itemWidth;
        int requestWidth = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width); // 请求宽度
        int requestSpacing = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing); // 请求间隔
        // A grid that has not been measured reports width 0, so the screen width stands in.
        int gridWidth = gridView.getWidth() == 0 ? getScreenWidth(context) : gridView.getWidth(); // 实际可用宽度
        // Columns fit whole item-plus-spacing slots into the width, and the leftover is spread
        // over the items. With width 1080, request 100 and spacing 10, num is 9 and each item gets
        // (1080 - 80) / 9 = 111 pixels. A width below one slot gives num 0, and the next line
        // throws ArithmeticException.
        int num = gridWidth / (requestWidth + requestSpacing); // 列数
        itemWidth = (gridWidth - requestSpacing * (num - 1)) / num; // 调整宽度
        return itemWidth;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static void showShortTip(Context context, CharSequence text) {
        showTip(context, text, false);
    }

    static void showTip(Context context, CharSequence text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static Intent getTakePictureIntent(File outFile) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        return takePictureIntent;
    }

    public static String getTodayTime(String formatter) {
        return getSimpleDateFormat(formatter).format(new Date());
    }

    public static SimpleDateFormat getSimpleDateFormat(String formatter) {
        // Builds a new formatter on each call, using the default locale.
        return new SimpleDateFormat(formatter);
    }

    public static File getFile(String fileName) {
        File file = new File(FILE_ROOT, fileName);
        File parentFile = file.getParentFile();
        // Creates any missing parent directories, including ones named inside fileName, such as
        // the sub directory in "sub/a.jpg".
        parentFile.mkdirs();
        return file;
    }

    static String getCameraPath() {
        return "/DCIM/Camera";
    }

}
