package com.dortania.cloud.incr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortania.cmm.lib.common.logic.network.XDownload;
import com.dortania.cmm.lib.frame.xutil.XUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import io.sigpipe.jbsdiff.Diff;
import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * The incremental update as the home screen runs it: the patch is downloaded from the server,
 * applied to the installed APK to make the new one, which is handed to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class IncrHelperTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = ApplicationProvider.getApplicationContext();
        XUtil.INSTANCE.getMmkv().putString("BASE_URL", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadedPatchMakesTheNewApkForTheInstaller() throws Exception {
        byte[] oldApk = new byte[20000];
        new Random(1).nextBytes(oldApk);
        byte[] newApk = oldApk.clone();
        for (int i = 5000; i < 5400; i++) newApk[i] = (byte) i;
        File installed = new File(app.getCacheDir(), "installed.apk");
        Files.write(installed.toPath(), oldApk);
        app.getApplicationInfo().sourceDir = installed.getAbsolutePath();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        BasesRoutes.FILES.put("manager.patch", patch.toByteArray());

        File patchFile = XDownload.INSTANCE.startDownload(app, server.url() + "/files/manager.patch", "manager.patch");
        File apk = IncrHelper.INSTANCE.bsPatch(app, patchFile.getAbsolutePath(), "manager.apk");
        assertArrayEquals(newApk, Files.readAllBytes(apk.toPath()));

        assertTrue(IncrHelper.INSTANCE.install(apk, app));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.aldelin.cmm.sichuan.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void aMissingApkIsNotInstalled() {
        assertFalse(IncrHelper.INSTANCE.install(new File(app.getCacheDir(), "none.apk"), app));
    }
}
