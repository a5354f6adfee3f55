package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.ui.SafeManagerActivity;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * Security: the SDK's startActivity(3) opens the security centre; a full scan runs over what the
 * device holds, ends, is reported to the server, its result is shown, and the operation log lists
 * it. Here the device holds one installed app whose code path is not an .apk, which the full scan
 * passes as clean before the engine's check; an .apk (full scan) or any installed app (quick scan)
 * reaches the engine's check, whose key comes from the native library (ShieldHelper.c), which this
 * host can't load.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmSecurityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
        EmmTestSupport.pointAt(server);
        // The app's own package carries its signing certificate, as on a device.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fullScanEndsReportedShownAndLogged() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));

        EmmSDKMethod.startActivity(3);
        Intent opened = shadowOf(app).getNextStartedActivity();
        SafeManagerActivity security = Robolectric.buildActivity(SafeManagerActivity.class, opened).setup().get();
        security.findViewById(R.id.safe_all).performClick();
        EmmTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof SweetAlertDialog);
        assertTrue(result.isShowing());

        assertEquals(1, server.store.table("emmVirusReports").size());
        JsonObject report = server.store.table("emmVirusReports").get(0);
        assertEquals("all", report.get("killType").getAsString());
        assertEquals(0, report.getAsJsonArray("virusData").size());
        assertEquals("100%", ((TextView) security.findViewById(R.id.percentage)).getText().toString());

        security.findViewById(R.id.safe_work).performClick();
        ShadowLooper.idleMainLooper();
        ListView log = security.findViewById(R.id.listOperateLog);
        assertEquals(1, log.getAdapter().getCount());
    }

    @Test
    public void fullScanResultShownWhenReportFails() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        // The server fails the scan report (HTTP 500): the result is shown all the same.
        server.on("/webservice/client/android/AlarmVirus.php", request -> {
            throw new IllegalStateException("unavailable");
        });

        EmmSDKMethod.startActivity(3);
        Intent opened = shadowOf(app).getNextStartedActivity();
        SafeManagerActivity security = Robolectric.buildActivity(SafeManagerActivity.class, opened).setup().get();
        security.findViewById(R.id.safe_all).performClick();
        EmmTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
