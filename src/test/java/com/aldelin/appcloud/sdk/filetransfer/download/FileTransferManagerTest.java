package com.aldelin.appcloud.sdk.filetransfer.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadRequest;
import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadResult;
import com.aldelin.appcloud.sdk.filetransfer.download.model.UploadRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FileTransferManagerTest {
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

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A file goes up to the server and comes back down under the name asked for. */
    @Test
    public void uploadsAFileAndDownloadsItAgain() throws Exception {
        File source = new File(app.getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("走访记录".getBytes(StandardCharsets.UTF_8));
        }
        File downloads = new File(app.getCacheDir(), "downloads");
        FileTransferConfig config = new FileTransferConfig();
        config.setDownloadPath(downloads.getPath());
        FileTransferManager manager = FileTransferManager.getInstance();
        manager.init(config);

        final AtomicReference<String> uploaded = new AtomicReference<>();
        manager.setFileUploadCallback(new FileUploadCallback() {
            @Override
            public void onSuccess(String response, int id) {
                uploaded.set(response);
            }

            @Override
            public void onFail(String error, int id) {
                uploaded.set("fail " + error);
            }

            @Override
            public void onProgress(float progress, long total, int id) {
            }
        });
        UploadRequest upload = new UploadRequest();
        upload.url = server.url() + "/mobile/appcloud/api/file/upload";
        upload.filePaths = Collections.singletonList(source.getPath());
        manager.startUpload(upload);
        await(uploaded);
        JsonObject answer = JsonParser.parseString(uploaded.get()).getAsJsonObject();
        String url = answer.getAsJsonArray("data").get(0).getAsString();
        assertTrue(url, url.endsWith("/report.txt"));

        final AtomicReference<DownloadResult> done = new AtomicReference<>();
        manager.setFileDownloadCallback(new FileDownloadCallback() {
            @Override
            public void onProgress(float process, long soFarBytes, long totalBytes, File file) {
            }

            @Override
            public void onSuccess(DownloadResult result) {
                done.set(result);
            }

            @Override
            public void onFail(DownloadResult result) {
                done.set(result);
            }
        });
        DownloadRequest download = new DownloadRequest();
        download.fileInfos = new HashMap<>();
        download.fileInfos.put("copy.txt", url);
        manager.startDownload(download);
        await(done);
        assertNotNull(done.get());
        assertEquals(1, done.get().getCompleteFiles().size());
        File copy = new File(done.get().getCompleteFiles().get(0));
        assertEquals("copy.txt", copy.getName());
        assertEquals("走访记录", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    /** An upload whose file is no longer on the device fails, through its callback. */
    @Test
    public void uploadOfAMissingFileFails() throws Exception {
        FileTransferManager manager = FileTransferManager.getInstance();
        manager.init(new FileTransferConfig());
        final AtomicReference<String> error = new AtomicReference<>();
        manager.setFileUploadCallback(new FileUploadCallback() {
            @Override
            public void onSuccess(String response, int id) {
                error.set("uploaded " + response);
            }

            @Override
            public void onFail(String e, int id) {
                error.set(e);
            }

            @Override
            public void onProgress(float progress, long total, int id) {
            }
        });
        UploadRequest upload = new UploadRequest();
        upload.url = server.url() + "/mobile/appcloud/api/file/upload";
        upload.filePaths = Collections.singletonList(new File(app.getCacheDir(), "gone.jpg").getPath());
        manager.startUpload(upload);
        await(error);
        assertNotNull(error.get());
        assertTrue(error.get(), !error.get().startsWith("uploaded"));
    }

    /** An upload without a URL fails at once. */
    @Test
    public void uploadWithoutUrlFails() {
        FileTransferManager manager = FileTransferManager.getInstance();
        manager.init(new FileTransferConfig());
        final AtomicReference<String> error = new AtomicReference<>();
        manager.setFileUploadCallback(new FileUploadCallback() {
            @Override
            public void onSuccess(String response, int id) {
            }

            @Override
            public void onFail(String e, int id) {
                error.set(e);
            }

            @Override
            public void onProgress(float progress, long total, int id) {
            }
        });
        manager.startUpload(new UploadRequest());
        assertEquals("url is null", error.get());
    }

    /** A download that names no file fails at once, so its caller is not left waiting. */
    @Test
    public void downloadOfNoFileFails() {
        FileTransferManager manager = FileTransferManager.getInstance();
        manager.init(new FileTransferConfig());
        final AtomicReference<DownloadResult> failed = new AtomicReference<>();
        manager.setFileDownloadCallback(new FileDownloadCallback() {
            @Override
            public void onProgress(float process, long soFarBytes, long totalBytes, File file) {
            }

            @Override
            public void onSuccess(DownloadResult result) {
                throw new AssertionError("no file was asked for");
            }

            @Override
            public void onFail(DownloadResult result) {
                failed.set(result);
            }
        });
        DownloadRequest download = new DownloadRequest();
        download.fileInfos = new HashMap<>();
        manager.startDownload(download);
        assertNotNull(failed.get());
        assertEquals(0, failed.get().getCompleteFiles().size());
    }
}
