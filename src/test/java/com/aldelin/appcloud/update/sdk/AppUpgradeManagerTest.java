package com.aldelin.appcloud.update.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.appcloud.UpgradeUtils;
import com.aldelin.pat.common.FrameworkAppContext;

import org.garrotra.framework.updatepluginlib.base.CheckCallback;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * App self-update against the stub server: the app's start-up configures AppCloud
 * (UpgradeUtils.initAppManager), and the version screen's check (AppUpgradeManager.checkForUpdate)
 * offers a newer release, downloads it and asks to install it; the installed version is not
 * offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerTest {

    private StubServer server;
    private Application app;
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = ApplicationProvider.getApplicationContext();
        // FileProvider keeps its roots per authority for the process; each test has new folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        if (FrameworkAppContext.getContext() == null) {
            FrameworkAppContext.setContext(app);
        }
        UpgradeUtils.ALDELIN_CLOUD_BASE_URL = server.url();
        UpgradeUtils.initAppManager();
        AppUpgradeConfig.getInstance().setCheckCallback(new CheckCallback() {
            @Override public void onCheckStart() { }
            @Override public void hasUpdate(Update update) { result.set("update " + update.getVersionCode()); }
            @Override public void noUpdate() { result.set("none"); }
            @Override public void onCheckError(Throwable t) { result.set("error " + t); }
            @Override public void onUserCancel() { }
            @Override public void onCheckIgnore(Update update) { }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // the first check, made after the screen is shown, builds the update flow
        AppUpgradeManager.getInstance(app).reBuild();
        AppUpgradeConfig.getInstance().setAreaCode("510100");
        AppUpgradeManager.getInstance(app).checkForUpdate();

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("update 2", result.get());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本:1.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != offer && d != null && shadowOf(d).getTitle() != null
                    && shadowOf(d).getTitle().toString().contains("已下载完成");
        });
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1已下载完成", shadowOf(install).getTitle().toString());

        File apk = new File(new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "update"),
                "update_normal_1.1.apk");
        assertTrue(apk.exists());
        assertTrue(server.calls.contains("GET /mobile/appcloud/files/app/com.aldelin.cmm.sichuan-2.apk"));

        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void installedVersionIsNotOffered() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Robolectric.buildActivity(Activity.class).setup();

        AppUpgradeManager.getInstance(app).reBuild();
        AppUpgradeManager.getInstance(app).checkForUpdate();

        await(() -> result.get() != null);
        assertEquals("none", result.get());
        assertTrue(server.calls.contains("POST /mobile/appcloud/api/app/dispatch"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreachableServerIsReportedAsCheckError() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        server.stop();

        AppUpgradeManager.getInstance(app).reBuild();
        AppUpgradeManager.getInstance(app).checkForUpdate();

        await(() -> result.get() != null);
        assertTrue(result.get(), result.get().startsWith("error "));
    }
}
