package com.aldelin.appcloud.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.plugin.sdk.base.PluginCheckCallback;
import com.aldelin.appcloud.plugin.sdk.base.PluginDownloadCallback;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.model.PluginDownloadResult;
import com.aldelin.cmm.lib.framework.appcloud.UpgradeUtils;
import com.aldelin.pat.common.FrameworkAppContext;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.BackgroundRoutes;
import stubs.server.StubServer;

/**
 * Plug-in check against the stub server: with plug-in ecomm 1 installed, the check started by
 * the app's set-up (UpgradeUtils.initPluginManager) sends the installed list to the dispatch
 * call, which offers ecomm 2; it is downloaded and installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private static final String PKG = "com.aldelin.plugin.ecomm";
    private StubServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = PluginManagerTest.class.getResourceAsStream("/plugins/" + name)) {
            return in.readAllBytes();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        BackgroundRoutes.of(server).files.put("/mobile/appcloud/files/plugin/" + PKG + "-2.apk", resource(PKG + "-2.apk"));
        Application app = ApplicationProvider.getApplicationContext();
        // Android creates the manifest's content providers at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
        File v1 = new File(app.getCacheDir(), PKG + "-1.apk");
        Files.write(v1.toPath(), resource(PKG + "-1.apk"));
        assertNotNull(RePlugin.install(v1.getAbsolutePath()));

        if (FrameworkAppContext.getContext() == null) {
            FrameworkAppContext.setContext(app);
        }
        UpgradeUtils.ALDELIN_CLOUD_BASE_URL = server.url();
        UpgradeUtils.initPluginManager();
        PluginConfig.setPluginDownloadCallback(new PluginDownloadCallback() {
            @Override public void onDownloadStart(Plugin plugin) { events.add("start " + plugin); }
            @Override public void onDownloadProgress(Plugin model, long currentOffset, long totalLength) { }
            @Override public void onDownloadComplete(Plugin plugin) { events.add("downloaded " + plugin); }
            @Override public void onDownloadSetStart(List<Plugin> plugins) { }
            @Override public void onDownloadSetComplete(PluginDownloadResult result) { }
            @Override public void onDownloadError(Throwable e) { events.add("error " + e); }
            @Override public void onInstallComplete(PluginInfo pi) { events.add("installed " + pi.getPackageName() + ":" + pi.getVersion()); }
            @Override public void onInstallError() { events.add("install error"); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newerPluginIsFetchedAndInstalled() throws Exception {
        PluginManager.getInstance().refreshPlugins();

        await(() -> events.stream().anyMatch(e -> e.startsWith("installed") || e.contains("error")));
        assertTrue(String.valueOf(events), events.contains("installed " + PKG + ":2"));
        assertTrue(server.calls.contains("POST /mobile/appcloud/api/replugin/dispatch"));
        assertTrue(server.calls.contains("GET /mobile/appcloud/files/plugin/" + PKG + "-2.apk"));
        assertEquals(2, RePlugin.getPluginInfo(PKG).getVersion());
    }

    @Test
    public void checkAnsweredWithoutBodyReportsErrorAndEnds() throws Exception {
        // A server under maintenance answers the dispatch call 503 with no body.
        server.on("/mobile/appcloud/api/replugin/dispatch", r -> new StubServer.Response(503, "text/plain", new byte[0]));
        PluginConfig.setPluginCheckCallback(new PluginCheckCallback() {
            @Override public void onCheckStart() { }
            @Override public void noUpdate() { events.add("no update"); }
            @Override public void onCheckError(Throwable error) { events.add("check error"); }
        });
        PluginManager.getInstance().refreshPlugins();

        await(() -> events.contains("check error"));
        assertTrue(String.valueOf(events), events.contains("check error"));
        assertFalse(PluginManager.getInstance().isRequesting());
    }
}
