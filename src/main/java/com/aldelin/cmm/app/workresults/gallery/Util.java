/*
 * Static helpers for a gallery screen: sizing GridView cells so the chosen columns fill the
 * available width, reading display size, showing toasts, building a camera capture intent aimed at
 * a file, formatting the current time, and resolving files under the external camera folder. The
 * methods share no state apart from the FILE_ROOT constant, and they can be called in any order.
 */
package com.aldelin.cmm.app.workresults.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelin.cmm.app.workresults.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
    /**
     * Computed once when the class loads, from the external storage root plus the camera folder.
     */
    private static final String FILE_ROOT=Environment.getExternalStorageDirectory()+"/DCIM/Camera";

    static int calculateGridViewItemWidth(final GridView gridView){
        Context context=gridView.getContext();
        int itemWidth=context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_request_width);
        int hSpacing=context.getResources().getDimensionPixelOffset(R.dimen.gridView_item_spacing);

        int width;
        // Before layout the grid reports a width of 0, so the screen width is used as the
        // estimate.
        if (gridView.getWidth() == 0) {
            width = getScreenWidth(context);
        } else {
            width = gridView.getWidth();
        }
        // For example, width 1080, item 300 and spacing 20 give 1080/320 = 3 columns, and (1080 -
        // 2*20)/3 = 346 px per item; Math.max keeps at least one column when the width is narrower
        // than one item.
        int numColumns=Math.max(1, width/(itemWidth+hSpacing));
        return (width-hSpacing*(numColumns-1))/numColumns;
    }


    static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    static void showShortTip(Context context, CharSequence text) {
        showTip(context, text, false);
    }

    /**
     * Shared by showShortTip, which passes false to get the short duration.
     */
    static void showTip(Context context, CharSequence text, boolean longDuration) {
        int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, text, duration).show();
    }

    /**
     * EXTRA_OUTPUT asks the camera app to write the full image into this file rather than return a
     * thumbnail.
     */
    public static Intent getTakePictureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }


    /**
     * A new formatter is built on each call, in the default locale.
     */
    public static String getTodayTime(String format) {
        return getSimpleDateFormat(format).format(new Date());
    }

    public static SimpleDateFormat getSimpleDateFormat(String format) {
        return new SimpleDateFormat(format);
    }
    /**
     * Creates the missing parent folders first, so the returned path can be written to directly;
     * the file itself is not created.
     */
    public static File getFile(String name) {
        File file = new File(FILE_ROOT, name);
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
        return file;
    }

    /**
     * Relative to the storage root, unlike the absolute FILE_ROOT.
     */
    static String getCameraPath() {
        return "/DCIM/Camera";
    }
}
