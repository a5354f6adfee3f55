/*
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves here. The
 * transcoding engine is not had: compressVideo copies the video into the destination folder
 * unchanged and returns the copy's path.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context.getApplicationContext());
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = new FileInputStream(videoFilePath);
            OutputStream os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            in.close();
        } catch (Exception e) {
            throw new URISyntaxException(videoFilePath, String.valueOf(e.getMessage()));
        }
        return out.getAbsolutePath();
    }
}
