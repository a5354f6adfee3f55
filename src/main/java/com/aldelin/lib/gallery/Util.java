package com.aldelin.lib.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.lib.gallery.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * 外部存储中的相机照片目录
     */
    private final static String FILE_ROOT = Environment.getExternalStorageDirectory() + getCameraPath();


    /**
     * 计算GridView的Item的宽度值
     *
     * @param gridView
     * @return
     */
    public static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();

        int itemRequestWidth = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);

        int gridWidth = 0;
        // Before layout the grid reports width 0, so the screen width stands in.
        if (gridView.getWidth() == 0) {
            gridWidth = getScreenWidth(context);
        } else {
            gridWidth = gridView.getWidth();
        }

        int requestWidth = itemRequestWidth + spacing;
        // Columns that fit at the requested width plus spacing. At least one column is kept, even
        // when the grid is narrower. Example: width 1080, request 300, spacing 10 gives 3 columns of
        // (1080 - 20) / 3 = 353 px.
        int itemNumber = Math.max(1, gridWidth / requestWidth);
        return (gridWidth - (itemNumber - 1) * spacing) / itemNumber;
    }

    static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("unused")
    static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * show the toast <br/>
     *
     * @param ctx
     * @param msgId <br/>
     */
    static void showShortTip(Context ctx, CharSequence msgId) {
        showTip(ctx, msgId, false);
    }

    /**
     * 显示Toast
     *
     * @param ctx
     * @param msgId
     * @param isLong
     */
    static void showTip(Context ctx, CharSequence msgId, boolean isLong) {
        Toast.makeText(ctx, msgId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 获得启动照相的Intent
     *
     * @return
     */
    public static Intent getTakePictureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * @param formatString
     * @return
     */
    public static String getTodayTime(String formatString) {
        Date date = new Date();
        return getSimpleDateFormat(formatString).format(date);
    }

    /**
     * 返回SimpleDateFormat对象
     *
     * @param AString
     * @return
     */
    public static SimpleDateFormat getSimpleDateFormat(String AString) {
        // A new formatter is built on every call, using the default locale.
        return new SimpleDateFormat(AString);
    }

    /**
     * 返回指定文件
     *
     * @param path
     * @return
     */
    public static File getFile(String path) {
        // Paths resolve under the camera directory of external storage, which is fixed when the
        // class loads. Missing parent directories are created, and the mkdirs result isn't
        // checked.
        File file = new File(FILE_ROOT, path);
        file.getParentFile().mkdirs();
        return file;
    }

    static String getCameraPath() {
        return "/DCIM/Camera";
    }

}
