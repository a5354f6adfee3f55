package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.lib.gallery.PhotoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Pictures of a form (the app.mvp attachment view): the gallery button opens the picker over the
 * device's photos, the two picked come back as thumbnails, and a thumbnail opens the browser, which
 * pages through the pictures given and closes on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest {

    /** The device's photo library: the MediaStore's image table over three files on the card. */
    public static class DevicePhotos extends ContentProvider {
        static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < files.length; i++) {
                cursor.addRow(new Object[]{String.valueOf(i + 1), files[i].getPath(), String.valueOf(1000 - i), "7", "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickFromTheGalleryThenPageThroughThePictures() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = new File(host.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        DevicePhotos.files = new File[3];
        for (int i = 0; i < 3; i++) {
            DevicePhotos.files[i] = new File(dir, "IMG_" + i + ".jpg");
            Files.write(DevicePhotos.files[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);

        CustomFilesView files = new CustomFilesView(host, null);
        host.setContentView(files);
        files.setContentActivity(host);
        files.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhotoListActivity.class.getName(), picker.intent.getComponent().getClassName());

        // the picker lists the device's photos; two are picked and confirmed
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, picker.intent).setup().get();
        GridView grid = list.findViewById(R.id.photo_gridView);
        FrameworkTestSupport.await(() -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("确定(2/5)", ((TextView) list.findViewById(R.id.btn_selected_count)).getText().toString());
        list.findViewById(R.id.btn_selected_count).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        files.onActivityResult(picker.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertEquals(2, files.getImageList().size());
        assertEquals(DevicePhotos.files[0].getPath(), files.getImageList().get(0).getFileActualUrl());
        assertEquals(DevicePhotos.files[2].getPath(), files.getImageList().get(1).getFileActualUrl());

        // a thumbnail opens the browser at that picture
        RecyclerView thumbnails = files.findViewById(R.id.event_files_image_view);
        FrameworkTestSupport.await(() -> thumbnails.getChildCount() == 2);
        thumbnails.getChildAt(1).performClick();
        Intent browse = shadowOf(host).getNextStartedActivity();
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, browse).setup().get();
        TextView indicate = browser.findViewById(R.id.tv_indicate);
        ViewPager pager = browser.findViewById(R.id.viewPager);
        assertEquals("2/2", indicate.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, browser.findViewById(R.id.imv_select).getVisibility());

        pager.setCurrentItem(0);
        assertEquals("1/2", indicate.getText().toString());
        pager.findViewById(R.id.zoomImageView).performClick();
        assertTrue(browser.isFinishing());
        assertNull(shadowOf(browser).getResultIntent());
        assertFalse(files.getImageList().isEmpty());
    }

    @Test
    public void aPhotoTakenWhileTheHostIsMadeAgainIsAdded() throws Exception {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CustomFilesView files = new CustomFilesView(first.get(), null);
        files.setId(R.id.files_view);
        first.get().setContentView(files);
        files.setContentActivity(first.get());
        files.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(first.get()).getNextStartedActivityForResult();
        File picture = ReflectionHelpers.getField(files, "picture");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the host is killed while the camera is open and made again from its saved state
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        ActivityController<AppCompatActivity> again = Robolectric.buildActivity(AppCompatActivity.class).create(state);
        CustomFilesView restored = new CustomFilesView(again.get(), null);
        restored.setId(R.id.files_view);
        again.get().setContentView(restored);
        restored.setContentActivity(again.get());
        again.start().restoreInstanceState(state).postCreate(state).resume();
        restored.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(picture.getAbsolutePath(), restored.getImageList().get(0).getFileActualUrl());
    }

    @Test
    public void aServerPictureAtAnHttpsAddressStaysSelected() {
        java.util.ArrayList<com.aldelin.lib.gallery.entity.PhotoItem> photos = new java.util.ArrayList<>();
        photos.add(new com.aldelin.lib.gallery.entity.PhotoItem("https://127.0.0.1/files/a.jpg"));
        photos.get(0).setSelected(true);
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class,
                PhotoBrowseActivity.getIntent(ApplicationProvider.getApplicationContext(), 0, photos)
                        .putExtra("cookieName", "sysCode").putExtra("cookie", "51")).setup().get();
        browser.findViewById(R.id.imv_select).performClick();
        assertEquals("不能取消服务器上的图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
