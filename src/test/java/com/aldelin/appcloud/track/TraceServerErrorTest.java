package com.aldelin.appcloud.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.trace.CommonTraceManager;
import com.aldelin.appcloud.track.model.TraceRemoteConfig;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.webview.GisWebviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The trace service against a server that answers with an error status: whoever waits on the
 * answer hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceServerErrorTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TraceConfig config = new TraceConfig.Builder()
                .setTraceRootUrl(server.url())
                .setGatherPeriod(1000)
                .setOpenFence(true)
                .setOpenStep(false)
                .setAppKey("YOUR_GIS_APP_KEY")
                .build();
        CommonTraceManager.getInstance().initTraceService(app, config);
        TraceManagerImpl.getInstance().updateConfig("YOUR_GIS_APP_KEY", server.url());
        CommonTraceManager.getInstance().bindUser("terminal-1", "admin", "510100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTaskTraceTheServerDoesNotServeIsReportedToThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        List<String> errors = new CopyOnWriteArrayList<>();

        // the stub server has no trace-by-task path, so it answers 404
        GisWebviewManager.getInstance().showTraceByTaskId(webView, "task-1", false, errors::add);

        await(() -> !errors.isEmpty(), 5000);
        assertTrue(server.calls.contains("POST /mobile/appcloud/api/gis/tracker/findPositionsByTaskId"));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("404"));
    }

    @Test
    public void aConfigAnswerWithAnErrorStatusReachesTheCaller() throws Exception {
        // a server without the trace API answers every path of it with 404
        TraceManagerImpl.getInstance().updateConfig("YOUR_GIS_APP_KEY", server.url() + "/gone");
        List<Throwable> failures = new CopyOnWriteArrayList<>();

        RemoteConfigHandler.getInstance().updateRemoteConfig(new RemoteConfigHandler.IRemoteConfigCallback() {
            @Override public void onSucceed(TraceRemoteConfig config) { }
            @Override public void onFailed(Throwable throwable) { failures.add(throwable); }
        });

        await(() -> !failures.isEmpty(), 5000);
        assertEquals(1, failures.size());
        assertTrue(String.valueOf(failures.get(0)), String.valueOf(failures.get(0).getMessage()).contains("404"));
    }
}
