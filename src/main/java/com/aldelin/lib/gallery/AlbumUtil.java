/*
 * Builds the album list from the MediaStore image table, newest first by date taken. Each row that
 * has a path and a bucket id goes into an Album per bucket. Every photo whose file exists and is
 * non-empty is also added to a leading all-photos album, whose path points at the camera folder.
 * Without storage read permission, or when the query returns null, an empty list comes back.
 */
package com.aldelin.lib.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.aldelin.lib.gallery.entity.Album;
import com.aldelin.lib.gallery.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlbumUtil {

    /**
     * 按时间简序排列
     *
     * @param activity
     * @return
     */
    public static ArrayList<Album> getAllAlbum(Activity activity) {
        ArrayList<Album> result = new ArrayList<>();
        // Returns the empty list rather than querying when read permission is denied.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return result;
        }
        String[] parameter = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        ContentResolver contentResolver = activity.getContentResolver();
        // Rows arrive with the newest date taken first, so photos are appended to each album in
        // that order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, parameter, null, null, MediaStore.Images.Media.DATE_TAKEN + " desc");
        Map<String, Album> albumMap = new HashMap<>();
        Album allFolder = new Album(-1, "全部照片");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);//图片路径
                String dateTaken = cursor.getString(2);  //图片创建时间
                String folderId = cursor.getString(3);
                String folderName = cursor.getString(4);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                Album album;
                // The bucket id is the grouping key; a row whose bucket id is empty is skipped,
                // because no album is ever stored under it.
                if (albumMap.containsKey(folderId)) {
                    album = albumMap.get(folderId);
                } else {
                    if (TextUtils.isEmpty(folderId)) {
                        continue;
                    }
                    // The directory is the path up to its last slash, so
                    // /storage/DCIM/Camera/a.jpg gives /storage/DCIM/Camera.
                    String directory = path.substring(0, path.lastIndexOf("/"));
                    album = new Album(Integer.valueOf(folderId), folderName, directory);
                    albumMap.put(folderId, album);
                    // A later camera bucket overwrites the all-photos path set by an earlier one.
                    if (album.isCameraAlbum()) { //相机目录
                        allFolder.setPath(directory);
                    }
                }
                PhotoItem item = new PhotoItem(Integer.valueOf(id), path, dateTaken);


                File file = new File(path);
                // The album is created before this check, so a bucket whose files are all missing
                // or empty still appears, with no photos.
                if (file.exists() && file.length() > 0) {
                    item.setFileName(file.getName());
                    //实体缓存
                    album.addPhotoItem(item);
                    allFolder.addPhotoItem(item);
                }
            }
            cursor.close();

            //系统相机照片路径为空时，默认为/DCIM/Camera
            if (TextUtils.isEmpty(allFolder.getPath())) {
                // Falls back to DCIM/Camera under public external storage, creating it if absent;
                // if mkdirs fails, the path stays empty.
                File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                if (camera.exists()) {
                    allFolder.setPath(camera.getPath());
                } else {
                    if (camera.mkdirs()) {
                        allFolder.setPath(camera.getPath());
                    }
                }
            }
            // The all-photos album always comes first in the result.
            result.add(allFolder);

            // HashMap iteration order is unspecified, so the bucket albums after the first follow
            // no fixed order.
            Iterator<String> it = albumMap.keySet().iterator();
            while (it.hasNext()) {
                result.add(albumMap.get(it.next()));
            }
        }
        return result;
    }

}
