package com.aldelin.cmm.lib.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * Attachments as an edit screen holds them: a camera photo and a gallery photo are listed, one
 * opens in the photo browser, one is removed, and the rest goes up with the record through the
 * file uploader to the server, which keeps the file.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFilesViewTest {
    private StubServer server;

    /** A screen that holds the view and passes it its results, as the app's edit screens do. */
    public static class Host extends AppCompatActivity {
        CustomFilesView files;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            files = new CustomFilesView(this, null);
            files.setContentActivity(this);
            setContentView(files);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            files.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void writeJpeg(OutputStream out) throws Exception {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cameraAndGalleryListOpenRemoveUpload() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ShadowActivity screen = shadowOf(host);
        RecyclerView images = host.findViewById(R.id.event_files_image_view);

        host.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes the photo where the view's content URI points: its name in the gallery's camera folder
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new FileOutputStream(com.aldelin.lib.gallery.Util.getFile(output.getLastPathSegment())));
        screen.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, host.files.getImageList().size());

        host.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        assertEquals(PhotoListActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<PhotoItem> selected = gallery.intent.getParcelableArrayListExtra("select_photo_list");
        File picked = new File(host.getCacheDir(), "gallery.jpg");
        writeJpeg(new FileOutputStream(picked));
        PhotoItem item = new PhotoItem(picked.getAbsolutePath());
        item.setFileName(picked.getName());
        selected.add(item);
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", selected));
        assertEquals(2, images.getAdapter().getItemCount());

        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        images.layout(0, 0, 1080, 1920);
        images.getChildAt(1).performClick();
        Intent browse = screen.getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());

        images.getChildAt(0).findViewById(R.id.event_files_item_image_del).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.confirm)).performClick();
        assertEquals(1, host.files.getImageList().size());
        assertEquals("gallery.jpg", host.files.getImageList().get(0).getFileName());

        Map<String, String> params = new HashMap<>();
        params.put("description", "发现异常");
        List<Boolean> done = new ArrayList<>();
        new FileUploader(host, host.files.getFilePaths(), params).upload("/mobile/threeNonMobile/maintainAbnormalInformation.action",
                new DefaultFileUploadListener(host) {
                    @Override
                    public void onUploadCompletely(boolean success, String message) {
                        done.add(success);
                    }
                });
        FrameworkTestSupport.await(() -> !done.isEmpty());
        assertEquals(List.of(true), done);
        JsonObject saved = server.store.table("abnormalInformation").get(0);
        assertEquals("发现异常", saved.get("description").getAsString());
        assertEquals(1, saved.getAsJsonArray("files").size());
        String stored = saved.getAsJsonArray("files").get(0).getAsString();
        assertTrue(stored.endsWith(".jpg"));
        assertTrue(BasesRoutes.FILES.get(stored).length > 0);
    }
}
