package com.dortarex.emm.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dortarex.emm.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** Reads the device's pictures from the media store for the picker. */
public class AlbumHelper {
    private static final AlbumHelper instance = new AlbumHelper();
    private Context context;

    public static AlbumHelper getHelper() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public List<ImageItem> getImagesList() {
        List<ImageItem> list = new ArrayList<ImageItem>();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        if (c == null) return list;
        while (c.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = c.getString(0);
            item.imagePath = c.getString(1);
            item.thumbnailPath = item.imagePath;
            list.add(item);
        }
        c.close();
        return list;
    }
}
