/*
 * Builds the launch intent for the photo selection screen and reads the selected photos back from
 * its result intent.
 */
package com.aldelin.lib.gallery;

import android.content.Context;
import android.content.Intent;

import com.aldelin.lib.gallery.entity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectWrapper {
    public static final int ResultCode_PhotoSelected = 17;

    public static Intent getStartIntent(Context context, ArrayList<PhotoItem> selectPhotoList,
                                        int maxCount, boolean isCanAddPic) {
        Intent intent = new Intent(context, PhotoSelectedActivity.class);
        intent.putExtra("select_photo_list", selectPhotoList);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isCanAddPic", isCanAddPic);
        return intent;
    }

    /**
     * Returns null when no intent came back; otherwise reads the same list key the picker uses.
     */
    public static List<PhotoItem> getPhotoItemsFromResult(Intent onActivityResultIntent) {
        if (onActivityResultIntent == null) {
            return null;
        }
        return onActivityResultIntent.getParcelableArrayListExtra("select_photo_list");
    }
}
