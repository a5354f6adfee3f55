package com.dortarex.emm.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.dortarex.emm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Pictures of messages and app tiles: fetched over HTTP and cached as files. */
public class PicUtil {

    /** The cached file imgPath when it exists, else the picture at url (then written to imgPath). */
    public static Bitmap getbitmapAndwrite(String url, String imgPath) {
        File file = new File(imgPath);
        if (file.exists()) return BitmapFactory.decodeFile(imgPath);
        Bitmap bitmap = getHttpBitmap(url);
        if (bitmap != null) {
            file.getParentFile().mkdirs();
            boolean written = false;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception ignored) {
                written = false;
            }
            if (!written) file.delete();
        }
        return bitmap;
    }

    public static Bitmap getHttpBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The icon of an attachment of the given type (MobiUtils.getImageType). */
    public static Drawable setImage(Context context, int type) {
        return context.getResources().getDrawable(type == 3 ? R.drawable.file_doc : R.drawable.file_audio);
    }
}
