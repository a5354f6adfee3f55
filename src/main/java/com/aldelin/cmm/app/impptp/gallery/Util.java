/*
 * Small gallery helpers: grid item sizing from dimension resources, screen size, toasts, a camera
 * capture intent, date-stamped text, and files in the camera folder of external storage.
 */
package com.aldelin.cmm.app.impptp.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.cmm.app.impptp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * Built once when the class loads, as the external storage root followed by /DCIM/Camera.
     */
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory() + getCameraPath();


    /**
     * Fits as many columns of requested width plus spacing as the grid allows, then shares the
     * width among them after taking off the gaps between. With 1080 px, 200 px items and 10 px
     * spacing, 1080 / 210 = 5 columns, and (1080 - 4*10) / 5 = 208 px each. A grid not yet laid
     * out reports width 0, so the screen width is used instead.
     */
    static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();
        int itemRequestWidth = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        int itemSpaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);
        int gridViewCurrentWidth = gridView.getWidth() == 0 ? Util.getScreenWidth(context) : gridView.getWidth();
        int columnCount = gridViewCurrentWidth / (itemRequestWidth + itemSpaceWidth);
        return (gridViewCurrentWidth - (itemSpaceWidth * (columnCount - 1))) / columnCount;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static void showShortTip(Context context, CharSequence message) {
        showTip(context, message, false);
    }

    static void showTip(Context context, CharSequence message, boolean showLongToast) {
        Toast.makeText(context, message, showLongToast ? Toast.LENGTH_LONG
                : Toast.LENGTH_SHORT).show();
    }

    public static Intent getTakePictureIntent(File imgFile) {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        return getImageByCamera;
    }

    public static String getTodayTime(String fileFormat) {
        SimpleDateFormat formatter = getSimpleDateFormat(fileFormat);
        Date date = new Date();
        return formatter.format(date);
    }

    public static SimpleDateFormat getSimpleDateFormat(String fileFormat) {
        return new SimpleDateFormat(fileFormat);
    }

    /**
     * Creates the parent folders if they are missing, but not the file itself.
     */
    public static File getFile(String name) {
        File file = new File(FILE_ROOT, name);
        file.getParentFile().mkdirs();
        return file;
    }

    static String getCameraPath() {
        return "/DCIM/Camera";
    }
}
