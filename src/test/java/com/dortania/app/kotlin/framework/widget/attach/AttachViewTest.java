package com.dortania.app.kotlin.framework.widget.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.kotlin.framework.ValueSet;
import com.dortania.app.kotlin.framework.http.ServiceCreator;
import com.dortania.app.kotlin.framework.model.AttachResult;
import com.dortania.app.kotlin.framework.model.AttachType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * Attachments: a picked picture is uploaded to the server and listed with the name the server
 * gave it; the host reads the uploaded attachments back.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceCreator.INSTANCE.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPictureIsUploaded() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttachView attach = new AttachView(activity);
        activity.setContentView(attach);
        attach.setCompatActivity(activity);

        File picture = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        attach.onActivityResult(ValueSet.REQUEST_CODE_PHOTO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        long end = System.currentTimeMillis() + 15000;
        while (attach.getUploadAttachs().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, attach.getUploadAttachs().size());
        AttachResult result = attach.getUploadAttachs().get(0);
        assertEquals("photo.jpg", result.getName());
        assertEquals(Integer.valueOf(AttachType.ATTACH_IMG), result.getType());
        assertTrue(server.calls.contains("POST /tq-generalgrid-collect-service/tqOssFileManage/upload"));
        String key = result.getOssUri().substring("files/".length());
        assertEquals("jpeg bytes", new String(BasesRoutes.FILES.get(key), StandardCharsets.UTF_8));
    }

    @Test
    public void aPictureAndAVideoPickedOneAfterTheOtherKeepTheirTypes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttachView attach = new AttachView(activity);
        activity.setContentView(attach);
        attach.setCompatActivity(activity);

        File picture = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        File video = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "mp4 bytes".getBytes(StandardCharsets.UTF_8));
        // the video is picked while the picture is still uploading
        attach.onActivityResult(ValueSet.REQUEST_CODE_PHOTO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        attach.onActivityResult(ValueSet.REQUEST_CODE_FILE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        long end = System.currentTimeMillis() + 15000;
        while (attach.getUploadAttachs().size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(2, attach.getUploadAttachs().size());
        for (AttachResult result : attach.getUploadAttachs()) {
            int type = result.getName().equals("photo.jpg") ? AttachType.ATTACH_IMG : AttachType.ATTACH_VIDEO;
            assertEquals(result.getName(), Integer.valueOf(type), result.getType());
        }
    }
}
