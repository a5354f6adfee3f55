package com.aldelin.lib.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Photo helpers: stamping a text (the time taken) at the bottom right of a photo, and saving a
 * bitmap as JPEG.
 */
public class ImageUtil {

    /**
     * The photo at path with text drawn at its bottom right, in color, textSize pixels high,
     * paddingRight and paddingBottom pixels from the edges. null when the photo can't be read.
     */
    public static Bitmap drawTextToRightBottom(Context context, int color, String path, String text, int textSize, int paddingRight, int paddingBottom) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) return null;
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap != source) source.recycle();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, bitmap.getWidth() - bounds.width() - paddingRight, bitmap.getHeight() - paddingBottom, paint);
        return bitmap;
    }

    /** Writes the bitmap to file as JPEG (quality 90). */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
