/*
 * Queries the device's external video media store and turns each row into a VideoEntity made of
 * path, display name, size and duration, with the newest taken first. The one static method opens
 * the cursor, walks it, and closes it after the loop. Any exception inside the query or the loop
 * is logged and swallowed, so the caller gets back whatever list was built so far, which may be
 * empty or partial.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.VideoEntity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoUtils {


    /**
     * Returns the entries in cursor order. When the query yields a null cursor, the result is an
     * empty list.
     */
    public static List<VideoEntity> getLocalVideos(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        List<VideoEntity> videoEntities = new ArrayList<>();
        try {
            // The projection asks for seven columns. The sort string orders rows by the datetaken
            // column in descending order, so the most recently taken video comes first, even
            // though datetaken is not in the projection.
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_MODIFIED
                    }, null, null,
                    "datetaken desc");
            if (cursor == null) {
                LogUtil.getInstance().e("无视频");
            } else {
                LogUtil.getInstance().e(cursor.getPosition() + "有视频：" + cursor.getCount());
                while (cursor.moveToNext()) {
                    LogUtil.getInstance().e("视频：moveToNext");
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent. The catch below then ends the whole scan and keeps the rows already
                    // added.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                    // Only path, name, size and duration reach the entity.
                    VideoEntity videoItem = new VideoEntity(path, name, size, duration);
                    videoEntities.add(videoItem);
                    LogUtil.getInstance().e("视频地址：" + path);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.getInstance().e("获取异常：" + e.getMessage());
        }
        return videoEntities;
    }


}
