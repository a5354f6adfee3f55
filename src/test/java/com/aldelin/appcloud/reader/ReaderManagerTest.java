package com.aldelin.appcloud.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.reader.download.DownloadEngine;
import com.aldelin.appcloud.reader.page.DocReaderActivity;
import com.aldelin.appcloud.reader.page.ImageGalleryActivity;
import com.aldelin.appcloud.reader.page.TxtReaderActivity;
import com.aldelin.appcloud.reader.utils.Md5Util;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReaderManagerTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8080);
        app = ApplicationProvider.getApplicationContext();
        // the okdownload AAR's provider, which Android starts with the app
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A TXT document on the server is downloaded and shown. */
    @Test
    public void viewsATextDocumentFromTheServer() throws Exception {
        ReaderManager.getInstance().startViewTXT(app, "须知", server.url() + "/mobile/appcloud/api/file/download/notice.txt");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TxtReaderActivity.class.getName(), started.getComponent().getClassName());

        TxtReaderActivity activity = Robolectric.buildActivity(TxtReaderActivity.class, started).setup().get();
        TextView content = activity.findViewById(R.id.content);
        long end = System.currentTimeMillis() + 15000;
        while (content.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("网格员工作须知"));
        assertEquals(View.GONE, activity.findViewById(R.id.id_loading_bar).getVisibility());
    }

    /** A document whose name has no extension is downloaded and kept under its key for the next open. */
    @Test
    public void documentWithoutExtensionIsDownloadedAndKept() throws Exception {
        server.on("/mobile/appcloud/api/file/download/minutes",
                r -> new StubServer.Response(200, "application/octet-stream", "会议纪要".getBytes(StandardCharsets.UTF_8)));
        String url = server.url() + "/mobile/appcloud/api/file/download/minutes";
        ReaderManager.getInstance().startViewDocs(app, "纪要", url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DocReaderActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(DocReaderActivity.class, started).setup();
        File kept = new File(DownloadEngine.getInstance(app).getCacheDir() + Md5Util.md5(url));
        long end = System.currentTimeMillis() + 15000;
        while (!kept.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("会议纪要", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    /** A local text file that is not there shows the empty view. */
    @Test
    public void missingLocalFileShowsEmpty() {
        ReaderManager.getInstance().startViewTXT(app, new File(app.getCacheDir(), "none.txt").getPath());
        TxtReaderActivity activity = Robolectric.buildActivity(TxtReaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }

    /** A photo gallery counts its pictures. */
    @Test
    public void photoGalleryShowsTheFirstOfItsPictures() throws Exception {
        File a = new File(app.getCacheDir(), "a.png");
        File b = new File(app.getCacheDir(), "b.png");
        for (File f : new File[]{a, b}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1});
            }
        }
        ReaderManager.getInstance().startViewPhoto(app, "照片", new String[]{a.getPath(), b.getPath()});
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), started.getComponent().getClassName());
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class, started).setup().get();
        TextView indicator = activity.findViewById(R.id.pic_indicator);
        assertEquals("1/2", indicator.getText().toString());
    }
}
