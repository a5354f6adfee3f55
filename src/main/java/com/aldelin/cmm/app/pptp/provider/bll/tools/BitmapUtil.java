package com.aldelin.cmm.app.pptp.provider.bll.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aldelin.pat.common.FrameworkAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks chat pictures before they are uploaded.
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture at path, at most 1280 pixels on its longer side, into the
     * cache directory and returns the copy's path; the original path when it can't be read.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(FrameworkAppContext.getContext().getCacheDir(), "im_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
