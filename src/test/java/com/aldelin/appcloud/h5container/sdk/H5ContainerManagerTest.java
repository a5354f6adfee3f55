package com.aldelin.appcloud.h5container.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5ContainerManagerTest {
    private static final String PACKAGE = "lego_ho_sichuan";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private boolean calledPath(String path) {
        synchronized (server.calls) {
            for (String call : server.calls) {
                if (call.endsWith(" " + path)) return true;
            }
        }
        return false;
    }

    /**
     * The app cloud lists a newer H5 package: the container downloads it, unpacks it and uses it
     * offline; asked again, there is nothing newer.
     */
    @Test
    public void newerPackageIsDownloadedInstalledAndUsedOffline() throws Exception {
        H5ContainerManager manager = H5ContainerManager.getInstance();
        manager.uninstallApp(PACKAGE);
        manager.refreshPlugins();
        await(() -> {
            H5AppBaseData info = manager.getH5Info(PACKAGE);
            return info != null && info.isIntegral();
        });
        H5AppBaseData info = manager.getH5Info(PACKAGE);
        assertNotNull("the package was not installed", info);
        assertTrue(info.isIntegral());
        assertEquals("2", info.getVersionCode());
        assertTrue(new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH + PACKAGE + "/index.html").isFile());
        assertEquals("http://127.0.0.1:8080/" + PACKAGE + "/index.html", manager.getPluginEnterUrl(PACKAGE));
        assertTrue(calledPath("/h5apps/" + PACKAGE + "_2.zip"));
        await(() -> calledPath("/mobile/appcloud/api/h5/upgradeEventReport"));
        assertTrue("no upgrade event was reported", calledPath("/mobile/appcloud/api/h5/upgradeEventReport"));

        // the page of the offline package is served from the unpacked files
        assertNotNull(manager.getRulesMap().get("/" + PACKAGE + "/index.html"));

        synchronized (server.calls) {
            server.calls.clear();
        }
        manager.refreshPlugins();
        await(() -> calledPath("/mobile/appcloud/api/h5/dispatch"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.calls.toString(), !calledPath("/h5apps/" + PACKAGE + "_2.zip"));
    }

    /** A package download that fails is tried again, with the app going on. */
    @Test
    public void failedPackageDownloadIsTriedAgain() throws Exception {
        server.on("/h5apps/*", r -> StubServer.Response.status(500, "unavailable"));
        H5ContainerManager manager = H5ContainerManager.getInstance();
        manager.uninstallApp(PACKAGE);
        manager.refreshPlugins();
        await(() -> zipCalls() >= 2);
        assertTrue(server.calls.toString(), zipCalls() >= 2);
        assertTrue(manager.getH5Info(PACKAGE) == null || !manager.getH5Info(PACKAGE).isIntegral());
    }

    private long zipCalls() {
        synchronized (server.calls) {
            return server.calls.stream().filter(c -> c.endsWith("/h5apps/" + PACKAGE + "_2.zip")).count();
        }
    }
}
