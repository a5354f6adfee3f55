/*
 * Stand-in for cjt2325 CameraView's ThumbnailUtils (com.cjt2325.cameralibrary), which no registry
 * serves here: saves a frame of a video as a JPEG beside it.
 */
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbnailUtils {

    /** The frame at timeMs, saved as "<video>.jpg"; null when no frame can be had. */
    public static String getVideoThumbnailPath(String videoPath, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
            if (frame == null) {
                return null;
            }
            File out = new File(videoPath + ".jpg");
            FileOutputStream os = new FileOutputStream(out);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
