/*
 * Starts the system camera writing into a timestamped file under the public DCIM/Camera folder,
 * and computes the cell size for image grids. The one-argument takePhoto builds the file with
 * getTodayTime and getFile, then hands it to the four-argument overload. That overload checks the
 * camera permission and starts the capture. calculateGridViewItemWidth divides the grid width into
 * as many columns as fit.
 */
package com.aldelin.cmm.app.fda.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.lib.util.TQWindowsUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {

    /**
     * Built once when the class loads, from the external storage directory.
     */
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

    public static File takePhoto(Activity activity) {

        // Uses 272 as the capture request code and 2 as the permission request code. It returns
        // null when permission must be requested first.
        return takePhoto(activity, 272, 2,
                getFile(getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg"));
    }

    /**
     * Follows the same steps as PhotoSelectedActivity.takePhoto, with its own FileProvider
     * authority string.
     */
    public static File takePhoto(Activity activity, int captureImageActionRequestCode, int pemissionRequestCode, File pictureFile) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, pemissionRequestCode);
                return null;
            } else {
                //android7.0操作
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(activity, "com.aldelin.cmm.sichuan.fileProvider", pictureFile);
                } else {
                    photoURI = Uri.fromFile(pictureFile);
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, captureImageActionRequestCode);
                return pictureFile;
            }
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoURI = Uri.fromFile(pictureFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(takePictureIntent, captureImageActionRequestCode);
            return pictureFile;
        }
    }



    public static String getTodayTime(String pattern) {
        // Uses the device's default time zone, whereas PhotoSelectedActivity names its files in
        // GMT+08:00.
        return getSimpleDateFormat(pattern).format(new Date());
    }

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // A new instance is made on each call, which avoids sharing SimpleDateFormat, a class that
        // is not thread-safe, across callers.
        return new SimpleDateFormat(pattern);
    }

    public static File getFile(String fileName) {
        // mkdirs creates every missing folder on the path. The file itself is not created; the
        // camera writes it.
        File file = new File(FILE_ROOT, fileName);
        file.getParentFile().mkdirs();
        return file;
    }

    public static int calculateGridViewItemWidth(GridView gridView) {
        Context context = gridView.getContext();
        int imageViewWidth = context.getResources()
                .getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        int verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);

        // A grid that is not laid out yet reports a width of 0, so the screen width is used
        // instead.
        int gridViewWidth = gridView.getWidth() == 0 ? TQWindowsUtils.SCREEN_WIDTH : gridView.getWidth();
        // At least one column. Example: 1080 px, 200 px items, 10 px spacing gives 1080/210 = 5
        // columns and (1080 - 4*10)/5 = 208 px.
        int columnCount = Math.max(1, gridViewWidth / (imageViewWidth + verticalSpacing));
        // The gaps between columns are subtracted before the width is split. Integer division
        // drops any leftover pixels.
        return (gridViewWidth - ((columnCount - 1) * verticalSpacing)) / columnCount;
    }
}
