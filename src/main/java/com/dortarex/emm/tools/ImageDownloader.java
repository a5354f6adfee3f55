package com.dortarex.emm.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dortarex.emm.model.OnImageDownload;
import com.dortarex.emm.publics.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads app icons: from memory, else from the file cache under SDCARD_PATH + folder (when
 * useCache), else over HTTP; the result reaches the callback on the UI thread, tagged with the url.
 */
public class ImageDownloader {
    private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

    public void imageDownload(final boolean useCache, final String url, final ImageView imageView, final String folder,
                              final Activity activity, final OnImageDownload callback) {
        if (url == null || url.length() == 0) return;
        imageView.setTag(url);
        Bitmap cached;
        synchronized (memory) {
            cached = memory.get(url);
        }
        if (cached != null) {
            callback.onDownloadSucc(cached, url, imageView);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String file = GlobalConstant.SDCARD_PATH + folder + "/" + Integer.toHexString(url.hashCode()) + ".png";
                final Bitmap bitmap = useCache ? PicUtil.getbitmapAndwrite(url, file) : PicUtil.getHttpBitmap(url);
                if (bitmap == null) return;
                synchronized (memory) {
                    memory.put(url, bitmap);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadSucc(bitmap, url, imageView);
                    }
                });
            }
        }).start();
    }
}
