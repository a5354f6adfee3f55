package com.dortania.cloud.incr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.sdk.utils.DigestUtil;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.module.home.KotlinHomeTestSupport;
import com.aldelin.cmm.module.home.ui.activity.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import io.sigpipe.jbsdiff.Diff;
import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * The incremental update as the Kotlin home runs it on opening: it asks the server for the latest
 * release, downloads its patch, applies it to the installed APK to make the new one, offers it,
 * and hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class IncrHelperTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = KotlinHomeTestSupport.server();
        KotlinHomeTestSupport.freshDevice(server);
        KotlinHomeTestSupport.signedIn(server);
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void theHomeDownloadsThePatchAndOffersTheNewApk() throws Exception {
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
        File newFile = new File(app.getCacheDir(), "new.apk");
        Files.write(newFile.toPath(), newApk);
        File patchFile = new File(app.getCacheDir(), "patch");
        Files.write(patchFile.toPath(), patch.toByteArray());
        JsonObject release = new JsonObject();
        release.addProperty("versionNum", 999999);
        release.addProperty("fileMd5", DigestUtil.md5(newFile));
        release.addProperty("patchFileMd5", DigestUtil.md5(patchFile));
        release.addProperty("patchFilePath", "manager.patch");
        release.addProperty("patchFilePathAll", server.url() + "/files/manager.patch");
        release.addProperty("forceUpgrade", 0);
        release.addProperty("fileSize", newApk.length);
        server.store.save("versions", release);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestSupport.waitUntil(() -> offer() != null);
        assertTrue(server.calls.contains("GET /files/manager.patch"));
        assertArrayEquals(newApk, Files.readAllBytes(new File(app.getExternalFilesDir(null), "manager.apk").toPath()));

        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent install;
        do install = shadowOf(app).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.aldelin.cmm.sichuan.fileProvider", install.getData().getAuthority());
    }

    private static AlertDialog offer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains("是否立即安装")) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void aMissingApkIsNotInstalled() {
        assertFalse(IncrHelper.INSTANCE.install(new File(app.getCacheDir(), "none.apk"), app));
    }
}
